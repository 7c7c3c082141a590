/*
 * Holds one highlight's content and display options; only the description and the type are
 * required, and the rest have defaults.
 */
package app.highlight

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

/**
 * By default there is no title, icon, accent bar, link or long text, the text is start-aligned and
 * the extra content is empty.
 */
data class HighlightData(
    val description: String,
    val highlightType: HighlightType,
    val title: String? = null,
    val hasAccentBar: Boolean = false,
    val modifier: Modifier = Modifier,
    val displayIcon: Boolean = false,
    val isIconCentered: Boolean = false,
    val highlightLink: HighlightLink? = null,
    val descriptionLong: String? = null,
    val descriptionTextAlign: TextAlign = TextAlign.Start,
    val extraComposable: @Composable () -> Unit = {}
)
