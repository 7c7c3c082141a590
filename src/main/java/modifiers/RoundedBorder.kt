package modifiers

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** A [width] border of [color] with corners of [radius]. */
fun Modifier.roundedBorder(width: Dp, color: Color, radius: Dp): Modifier =
    border(width, color, RoundedCornerShape(radius))
