/*
 * A Material IconButton made round by a circular background and an optional 1dp border in the
 * outline color, sized at twice the icon. The colors are resources resolved during composition; a
 * null color leaves the background transparent and the icon untinted.
 */
package app.iconbutton

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calvomex.app.R

/** A round button showing [icon] at [size], on [backgroundColor] (a colour resource), with a border when [hasBorder]. */
@Composable
fun ActionIconButton(
    icon: Int,
    size: Dp,
    onClick: () -> Unit,
    hasBorder: Boolean = false,
    backgroundColor: Int? = null,
    tint: Int? = null,
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .size(size * 2)
            .background(backgroundColor?.let { colorResource(it) } ?: Color.Transparent, CircleShape)
            .then(if (hasBorder) Modifier.border(1.dp, colorResource(R.color.outline), CircleShape) else Modifier),
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = tint?.let { colorResource(it) } ?: Color.Unspecified,
            modifier = Modifier.padding(2.dp).size(size),
        )
    }
}
