/*
 * Draws a short text label on a rounded coloured background with fixed inner padding.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * A short label on a coloured rounded background.
 */
@Composable
fun Tag(text: String, background: Color, textColor: Color, modifier: Modifier = Modifier, style: TextStyle) {
    // Background comes before padding, so the colour fills the padded area. The given style is
    // kept except for its colour, which textColor replaces.
    Text(
        text = text,
        style = style.copy(color = textColor),
        modifier = modifier
            .background(background, RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
    )
}
