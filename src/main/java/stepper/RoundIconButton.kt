/*
 * Draws a 40 dp circular icon button whose drawable, tint and fill all come from resource ids, so
 * callers pass ids rather than Compose colors or painters.
 */
package stepper

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A round stepper button: the icon, tinted, on a filled circle. */
@Composable
fun RoundIconButton(
    iconRes: Int,
    iconPadding: Dp,
    iconTintRes: Int,
    backgroundColorRes: Int,
    onClick: () -> Unit,
    isEnabled: Boolean,
) {
    // The fill is drawn in CircleShape over the fixed size, giving a 40 dp disc. isEnabled goes
    // straight to IconButton, while the disc keeps its color either way.
    IconButton(
        onClick = onClick,
        enabled = isEnabled,
        modifier = Modifier.size(40.dp).background(colorResource(backgroundColorRes), CircleShape),
    ) {
        // iconPadding shrinks the icon inside the disc. The null description leaves the icon
        // without an accessibility label of its own.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = colorResource(iconTintRes),
            modifier = Modifier.padding(iconPadding),
        )
    }
}
