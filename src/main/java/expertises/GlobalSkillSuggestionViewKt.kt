/*
 * Renders a tappable rounded chip that holds one suggested skill name and reports each tap back
 * with that same string. GlobalSkillSuggestionView builds the chip from a Box whose modifier chain
 * draws the resource-colored rounded background, handles the click with a custom ripple and then
 * insets the text. It keeps no state beyond the remembered interaction source.
 */
package expertises

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.ui.TextStyles
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as ShapeRes

@Composable
fun GlobalSkillSuggestionView(
    content: String,
    modifier: Modifier = Modifier,
    onSuggestionClick: (String) -> Unit = {}
) {
    // Remembered so the same source survives recomposition. Clickable needs one passed explicitly
    // here because a custom ripple indication is supplied.
    val interactionSource = remember { MutableInteractionSource() }
    val rippleColor = colorResource(ColorRes.suggestionRipple)
    // Caller modifiers come first, so any size or outer padding they add sits outside the
    // background. The padding comes after clickable, so the 6 by 4 dp inset still lies inside the
    // tappable area.
    Box(
        modifier = Modifier
            .then(modifier)
            .background(
                color = colorResource(ColorRes.suggestionBackground),
                shape = RoundedCornerShape(dimensionResource(ShapeRes.chipCornerRadius))
            )
            .clickable(
                interactionSource = interactionSource,
                indication = androidx.compose.material.ripple(color = rippleColor),
                onClick = {
                    onSuggestionClick(content)
                }
            )
            .padding(
                horizontal = 6.dp,
                vertical = 4.dp
            )
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = content,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = colorResource(ColorRes.skillBackground),
                style = TextStyles.regularStyle
            )
        }
    }

}
