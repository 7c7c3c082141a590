/*
 * Shows a greeting card: a bordered, rounded box with an illustration beside a title built from
 * the user's first name and a body text passed in by the caller. It holds no state and takes no
 * callbacks, so it only renders what the caller supplies.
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
import androidx.compose.material.Text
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
fun WelcomeCardView(userFirstName: String, content: String) {
    // The outer Column holds only the card, so it adds no layout beyond wrapping this single
    // child.
    Column {

        // Padding is applied before fillMaxWidth, border and background, so it spaces the card
        // from its surroundings while the frame and fill are drawn inside that margin. This is the
        // same styling as the profile-completion card.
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

            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(dimensionResource(Dimens.cardCornerRadius)))
                    .padding(dimensionResource(Dimens.cardPadding)),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    painter = painterResource(id = Drawables.welcomeIllustration),
                    contentDescription = "",
                    modifier = Modifier.size(70.dp)
                )

                // This column has no weight. It is measured after the 70.dp image in the row's
                // remaining width, and no trailing element competes with it for space.
                Column(
                    modifier = Modifier.padding(start = 12.dp)
                ) {
                    // userFirstName is passed as a format argument to the welcomeTitle resource,
                    // so the resource string decides where the name appears in the title.
                    Text(
                        text = stringResource(AppStrings.welcomeTitle, userFirstName),
                        style = TextStyles.title()
                    )
                    // content is shown exactly as given rather than looked up from resources.
                    Text(
                        text = content,
                        modifier = Modifier.padding(top = 4.dp),
                        style = TextStyles.body()
                    )
                }
            }
        }

    }

}
