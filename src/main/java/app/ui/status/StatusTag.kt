/*
 * Renders a short status label as caption text on a filled background with 4dp rounded corners.
 */
package app.ui.status

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.TextStyles

/** A status shown as a small rounded label: [label] in [labelColor] on [backgroundColor]. */
@Composable
fun StatusTag(label: String, labelColor: Color, backgroundColor: Color) {
    Text(
        text = label,
        style = TextStyles.caption().copy(color = labelColor),
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
    )
}
