/*
 * Draws a round, bordered icon that runs onClick when tapped, with a ripple in the
 * edit_icon_ripple color.
 */
package dailyrate

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calvomex.app.R

@Composable
fun renderIcon(
    @DrawableRes iconRes: Int = R.drawable.ic_edit,
    onClick: () -> Unit = {},
    contentDescription: String = ""
) {
    val painter: Painter = painterResource(id = iconRes)
    // A 50 percent corner radius turns the square into a circle, and the same shape is used for
    // border, background and clip so all three line up.
    val shape = RoundedCornerShape(50)
    val modifier = Modifier
        .border(2.dp, colorResource(R.color.edit_icon), shape)
        .background(colorResource(R.color.edit_icon_background), shape)
        .clip(shape)
    // remember keeps a single interaction source across recompositions, so the press state that
    // drives the ripple is not lost.
    val interactionSource = remember { MutableInteractionSource() }
    val ripple = androidx.compose.material.ripple(color = colorResource(R.color.edit_icon_ripple))
    // Because of modifier order, the clickable, bordered circle spans 12dp of padding on each side
    // of the 42dp icon, which makes it 66dp across.
    Icon(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier
            .clickable(interactionSource, ripple, onClick = { onClick() })
            .padding(12.dp)
            .size(42.dp),
        tint = colorResource(R.color.edit_icon)
    )
}
