/*
 * Draws a card confirming profile completion that the user can close: a bordered, rounded box
 * holding one row with an illustration, a title and description from string resources, and a close
 * button. The only input is the close callback. The view keeps no state, so whether the card stays
 * on screen is decided by the caller when that callback fires.
 */
package app.visibility

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.dimen as Dimens
import com.calvomex.app.R.drawable as Drawables
import app.ui.TextStyles

@Composable
fun SuccessCompleteProfileView(onCloseIconClick: () -> Unit) {
    // Modifier order matters here: padding comes before fillMaxWidth, border and background, so it
    // acts as an outer margin and the border and fill are drawn inside it. Moving padding after
    // border would put the spacing inside the frame instead.
    Box(
        modifier = Modifier
            .padding(dimensionResource(Dimens.cardPadding))
            .fillMaxWidth()
            .border(
                dimensionResource(Dimens.cardBorderWidth),
                colorResource(AppAttributes.cardBorder),
                RoundedCornerShape(dimensionResource(Dimens.cardCornerRadius))
            )
            .background(
                colorResource(AppAttributes.cardBackground),
                shape = RoundedCornerShape(dimensionResource(Dimens.cardCornerRadius))
            )
    ) {

        Column {

            // Children are centered vertically by default, and the close button below overrides
            // that with its own Top alignment. The clip comes before the inner padding, so it
            // rounds the row's full padded bounds with the card's corner radius.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(dimensionResource(Dimens.cardCornerRadius)))
                    .padding(dimensionResource(Dimens.cardPadding)),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    painter = painterResource(Drawables.successCompleteProfileIllustration),
                    contentDescription = "",
                    modifier = Modifier.size(80.dp)
                )

                // weight(1f) gives this text column all width left after the 80.dp image and the
                // 18.dp button. That pins the button to the row's end and makes long text wrap
                // instead of pushing the button out.
                Column(
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .weight(1f)
                ) {
                    Text(
                        text = stringResource(AppStrings.successCompleteProfileTitle),
                        style = TextStyles.title()
                    )
                    Text(
                        text = stringResource(AppStrings.successCompleteProfileDescription),
                        modifier = Modifier.padding(top = 4.dp),
                        style = TextStyles.body()
                    )
                }

                // Clicks go straight to the caller's callback with no local handling.
                // align(Alignment.Top) places the button at the row's top edge rather than
                // centered like its siblings.
                IconButton(
                    onClick = onCloseIconClick,
                    modifier = Modifier
                        .size(18.dp)
                        .align(Alignment.Top)
                ) {
                    // A null contentDescription leaves the icon without a spoken label of its own.
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = null
                    )
                }
            }
        }

    }

}
