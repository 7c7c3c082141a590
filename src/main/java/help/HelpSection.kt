package help

import androidx.annotation.DrawableRes

/**
 * The help shown for a signup step: an illustration, a title and a description.
 * Written from its callers.
 */
data class HelpSection(
    @DrawableRes val iconRes: Int,
    val title: String,
    val description: String
)
