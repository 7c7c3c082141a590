/*
 * Maps the fields of a ButtonStyle onto a Material Button's shape, height, padding, border and
 * colors, resolving each resource during composition. The content is chosen by state: a progress
 * indicator while loading; otherwise the text, then the icon and the trailing space when they are
 * given.
 */
package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.JoyButtonStyle.Factory.ButtonStyle
import com.calvomex.app.R.color as ColorRes

/**
 * The app's button, drawn from a [ButtonStyle]. contentPadding is the space around the button;
 * the space inside comes from the style. While loading, a progress indicator in the style's
 * progress color takes the place of the text and clicks are ignored.
 */
@Composable
fun DialogButton(
    text: String,
    style: ButtonStyle,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    enabled: Boolean = true,
    loading: Boolean = false,
    icon: Int? = null,
    trailingSpace: Dp? = null,
) {
    // The text color is resolved once and used for both the content color and the border, so a
    // bordered style's outline matches its text.
    val textColor = colorResource(style.textColorResource)
    // The button keeps its enabled look while loading; only the click is dropped.
    Button(
        onClick = { if (!loading) onClick() },
        modifier = modifier.padding(contentPadding).height(style.height),
        enabled = enabled,
        shape = RoundedCornerShape(dimensionResource(style.roundedCornerRadius)),
        border = if (style.withBorder) BorderStroke(1.dp, textColor) else null,
        elevation = null,
        contentPadding = style.contentPadding,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(style.backgroundColorResource),
            contentColor = textColor,
            disabledBackgroundColor = colorResource(style.disabledBackgroundColor),
            disabledContentColor = colorResource(ColorRes.disabledText),
        ),
    ) {
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(style.height / 2),
                color = colorResource(style.backgroundColorProgressResource),
                strokeWidth = 2.dp,
            )
        } else {
            // The color is set in the text style because a color in style.textStyle would override
            // the button's content color. When disabled, the text takes the same disabledText
            // color as the disabled content.
            Text(text = text, style = style.textStyle.copy(color = if (enabled) textColor else colorResource(ColorRes.disabledText)))
            if (icon != null) {
                Spacer(modifier = Modifier.width(8.dp))
                // With no tint given, the icon follows the button's content color, so it turns to
                // disabledText together with the text.
                Icon(painter = painterResource(icon), contentDescription = null)
            }
            if (trailingSpace != null) {
                // When both are set, the trailing space comes after the icon.
                Spacer(modifier = Modifier.width(trailingSpace))
            }
        }
    }
}
