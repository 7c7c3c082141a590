/*
 * Holds one tip card's title, description, optional icon, and optional link with its action.
 */
package mh

import androidx.annotation.DrawableRes

data class TipsCardData(
    val title: String,
    val description: String,
    @DrawableRes val iconTitleResource: Int? = null,
    val linkText: String? = null,
    val onLinkClick: () -> Unit = {},
)
