/*
 * Renders a selected skill as a rounded chip that shows its name followed by an action icon.
 * GlobalSkillView itself is not clickable. Only the icon reacts to taps, and it calls onSkillClick
 * with the chip's content string so the caller knows which skill was acted on. Colors, corner
 * radius and icon all come from app resources.
 */
package expertises

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.TextStyles
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.drawable as IconRes
import com.calvomex.app.R.dimen as ShapeRes

@Composable
fun GlobalSkillView(
    content: String,
    modifier: Modifier = Modifier,
    onSkillClick: (String) -> Unit = {}
) {

    // The corner radius resource and the 6 by 4 dp inset are the same as in
    // GlobalSkillSuggestionView, so the two chip kinds have matching shapes and spacing.
    Box(
        modifier = Modifier
            .then(modifier)
            .background(
                color = colorResource(ColorRes.skillBackground),
                shape = RoundedCornerShape(dimensionResource(ShapeRes.chipCornerRadius))
            )
            .padding(
                horizontal = 6.dp,
                vertical = 4.dp
            )
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center)
        ) {
            // The 5 dp end padding keeps the label from touching the icon. Both label and icon are
            // vertically centered in the Row.
            Text(
                text = content,
                color = colorResource(ColorRes.skillContent),
                style = TextStyles.regularStyle,
                modifier = Modifier
                    .padding(end = 5.dp)
                    .align(Alignment.CenterVertically)
            )
            // Clickable sits on the icon alone and uses the default indication, so taps on the
            // label or the chip padding do nothing.
            Icon(
                painterResource(IconRes.skillActionIcon),
                "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable(
                        onClick = {
                            onSkillClick(content)
                        }
                    ),
                tint = colorResource(ColorRes.skillContent)
            )
        }
    }

}
