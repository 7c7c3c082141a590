/*
 * Draws the body of a confirmation-style dialog as a rounded, padded card with a bold title, a
 * styled description and a row of one or two buttons. The caller owns all state: it passes the
 * loading flag and both callbacks, and this composable only forwards button clicks to them, so
 * closing the dialog or ending the loading is up to the caller.
 */
package dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import com.calvomex.app.R
import app.ui.TextStyles

/**
 * Stateless, so a new isLoading value from the caller redraws the confirm button with it;
 * titleCancel and dismiss go unused when showCancel is false.
 */
@Composable
fun showProgressDialog(
    title: String,
    description: AnnotatedString,
    titleCancel: String,
    titleOk: String,
    onYesClicked: () -> Unit,
    isLoading: Boolean,
    dismiss: () -> Unit,
    showCancel: Boolean = true
) {
    Row {
        // Modifier order matters: the 8dp horizontal padding comes before the background, so it
        // acts as an outer margin, while dialog_padding comes after it and insets the content
        // inside the rounded shape.
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .background(
                    colorResource(R.color.dialog_background),
                    RoundedCornerShape(dimensionResource(R.dimen.dialog_corner_radius))
                )
                .padding(dimensionResource(R.dimen.dialog_padding))
                .align(Alignment.CenterVertically)
        ) {
            Column {
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = 4.dp),
                    style = TextStyles.getModeratBold20()
                )
                // An AnnotatedString keeps any spans the caller set, and the bottom padding
                // repeats the card inset to separate the text from the buttons.
                Text(
                    text = description,
                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.dialog_padding)),
                    style = TextStyles.getModerat14()
                )
                Row {
                    // Both buttons take weight 1f, so with cancel shown each gets half of the
                    // width left after the 8dp spacer; without it the confirm button fills the
                    // row.
                    if (showCancel) {
                        DialogButton(
                            text = titleCancel,
                            style = JoyButtonStyle.ghostSmallStyle(),
                            modifier = Modifier.weight(1f),
                            onClick = { dismiss() }
                        )
                        // The spacer sits inside the if, so a lone confirm button has no leading
                        // gap.
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    DialogButton(
                        text = titleOk,
                        style = JoyButtonStyle.primarySmallStyle(),
                        modifier = Modifier.weight(1f),
                        onClick = { onYesClicked() },
                        loading = isLoading
                    )
                }
            }
        }
    }
}
