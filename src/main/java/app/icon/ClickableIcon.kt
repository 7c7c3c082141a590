/*
 * Wraps a drawable resource in a Material IconButton, which supplies the ripple and passes enabled
 * through; the size modifier applies only to the drawn icon, not to the button around it.
 */
package app.icon

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

/** An icon of [size] that can be tapped while [enabled]. */
@Composable
fun ClickableIcon(iconRes: Int, size: Dp, onClick: () -> Unit, enabled: Boolean = true) {
    IconButton(onClick = onClick, enabled = enabled) {
        Icon(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(size))
    }
}
