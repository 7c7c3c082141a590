/*
 * Renders the terms-and-conditions popup as a rounded card holding an illustration, a title, a
 * description with a tappable link, and an accept button. The caller supplies two callbacks. One
 * runs when the link is tapped and the other when the button is pressed. A tap on the description
 * counts as a link tap only when the tapped character lies in a range carrying a string annotation
 * tagged CLICKABLE_TEXT.
 */
package termsdialog

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.Text
import androidx.compose.ui.unit.dp

import com.calvomex.app.R

import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import app.ui.clickabletext.ComposeClickableText

@Composable
fun ComposeDialogView(
    onAcceptClicked: () -> Unit,
    onShowTermsOnWebsiteClicked: () -> Unit,
) = Row(
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
) {
    // The padding before background insets the card 8dp from the row edges. The padding after
    // background spaces the content inside the tinted rounded shape, because modifier order
    // decides which area gets painted.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .background(
                colorResource(id = R.color.white_bottomsheet_nightable),
                RoundedCornerShape(dimensionResource(id = R.dimen.radius12))
            )
            .padding(dimensionResource(id = R.dimen.default_padding))
            .align(Alignment.CenterVertically)
    ) {

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(vertical = 24.dp)
        ) {
            Image(
                modifier = Modifier
                    .height(220.dp),
                painter = painterResource(id = R.drawable.illus_terms_and_conditions),
                contentDescription = ""
            )

            // The title is centered, with 32dp above it to separate it from the illustration and
            // 4dp below before the description.
            Text(
                text = stringResource(id = R.string.popup_terms_and_conditions_title),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(top = 32.dp, bottom = 4.dp),
                style = TextStyles.regularStyle,
            )
            // Builds styled text from the full description and the link phrase. The click handler
            // reuses the same annotatedText to map a tap offset to an annotation.
            val annotatedText = ComposeClickableText.getClickableText(
                stringResource(id = R.string.popup_terms_and_conditions_description),
                stringResource(id = R.string.popup_terms_and_conditions_description_text_link),
            )
            // Querying with start equal to end returns only the annotations that cover the tapped
            // character. An empty result means the tap fell outside the link, so it is ignored.
            ClickableText(
                text = annotatedText,
                style = TextStyle(textAlign = TextAlign.Center),
                modifier = Modifier
                    .padding(vertical = dimensionResource(id = R.dimen.default_padding)),
                onClick = { offset ->
                    annotatedText.getStringAnnotations(
                        tag = "CLICKABLE_TEXT",
                        start = offset,
                        end = offset
                    ).firstOrNull()?.let {
                        onShowTermsOnWebsiteClicked()
                    }
                }
            )

            // The button only forwards the tap to onAcceptClicked and changes no state itself.
            DialogButton(
                text = stringResource(id = R.string.popup_terms_and_conditions_button_title),
                onClick = {
                    onAcceptClicked()
                },
                modifier = Modifier.fillMaxWidth(),
                style = JoyButtonStyle.mainMediumStyle(),
                contentPadding = PaddingValues(top = dimensionResource(id = R.dimen.default_padding))
            )
        }
    }
}
