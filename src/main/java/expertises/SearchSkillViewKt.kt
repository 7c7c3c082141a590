/*
 * Draws a bordered row styled like a search field that acts as a button rather than a text input.
 * Tapping anywhere on it calls onSearchSkillInputClick, and it shows only a search icon and a
 * fixed hint string. SearchSkillView keeps no text state. The testTag parameter is attached to the
 * row so UI tests can find it.
 */
package expertises

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.drawable as Drawables
import com.calvomex.app.R.dimen as ShapeTokens
import app.ui.TextStyles

@Composable
fun SearchSkillView(
    testTag: String,
    onSearchSkillInputClick: () -> Unit
) {

    // Remembered so press state paired with the custom ripple below survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order matters here. The top padding works as an outer margin. The 56 dp height then
    // covers the border plus the inner padding. Clip runs before clickable so the ripple stays
    // inside the rounded corners. With a searchSpacing of 16 dp, for example, the content gets 56
    // - 2 × 16 = 24 dp of height.
    Row(
        modifier = Modifier
            .padding(top = dimensionResource(ShapeTokens.searchSpacing))
            .fillMaxWidth()
            .height(56.dp)
            .border(
                width = dimensionResource(ShapeTokens.searchBorderWidth),
                color = colorResource(AppAttributes.searchBorder),
                shape = RoundedCornerShape(dimensionResource(ShapeTokens.searchCornerRadius))
            )
            .clip(RoundedCornerShape(dimensionResource(ShapeTokens.searchCornerRadius)))
            .clickable(
                interactionSource = interactionSource,
                indication = androidx.compose.material.ripple(color = colorResource(AppAttributes.searchRipple)),
                onClick = {
                    onSearchSkillInputClick()
                }
            )
            .padding(dimensionResource(ShapeTokens.searchSpacing))
            .testTag(testTag),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Image(
            painterResource(Drawables.searchIcon),
            "",
            modifier = Modifier
                .size(16.dp)
        )

        // The hint fills the width left after the 16 dp icon and the 12 dp gap. A longer hint is
        // cut to one line ending in an ellipsis.
        Text(
            text = stringResource(AppStrings.searchSkillHint),
            modifier = Modifier
                .padding(start = 12.dp),
            style = TextStyles.regularStyle.copy(
                color = colorResource(AppAttributes.searchHint)
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

    }

}
