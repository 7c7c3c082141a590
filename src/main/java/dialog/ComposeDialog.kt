/*
 * Draws a dialog card with a title, a description, optional scrollable caller content and a row of
 * one or two action buttons. The caller supplies the strings and two callbacks. Cancel calls only
 * dismiss, while confirm calls onYesClicked and then dismiss. The colours, corner radius and inner
 * padding come from app resources.
 */
package dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.dimen as ShapeTokens

/**
 * titleCancel is ignored when showCancelButton is false. The default empty content gives a scroll
 * box of zero height, since its minimum height is 0dp.
 */
@Composable
fun ComposeDialogView(
    title: String,
    description: String,
    titleCancel: String,
    titleOk: String,
    onYesClicked: () -> Unit,
    dismiss: () -> Unit,
    showCancelButton: Boolean = true,
    content: @Composable () -> Unit = {}
) {
    Row {
        // The first padding sits outside the background, which leaves an 8dp side margin around
        // the rounded card. The second padding is the inner spacing inside the card.
        Box(
            Modifier.padding(horizontal = 8.dp)
                .background(
                    color = colorResource(AppAttributes.dialogBackground),
                    shape = RoundedCornerShape(dimensionResource(ShapeTokens.dialogCornerRadius))
                )
                .padding(all = dimensionResource(ShapeTokens.dialogPadding))
                .align(Alignment.CenterVertically)
        ) {
            // Only the scroll box has a height cap, so on an 800dp-tall screen the content scrolls
            // beyond 600dp. The title, description and buttons stay outside it and never scroll.
            Column {
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = 4.dp),
                    style = TextStyles.getModeratBold20()
                )

                Text(
                    text = description,
                    modifier = Modifier.padding(bottom = 4.dp),
                    style = TextStyles.getModerat14()
                )

                // Scrollable content, capped 200dp below the screen height
                Box(
                    modifier = Modifier.heightIn(
                        min = 0.dp,
                        max = (LocalConfiguration.current.screenHeightDp - 200).dp
                    ).verticalScroll(rememberScrollState())
                ) { content() }

                Row(
                    modifier = Modifier.padding(top = 8.dp)
                ) {
                    // Both buttons have weight 1f, so they split the width left after the 8dp
                    // spacer equally. Without cancel, the confirm button fills the whole row.
                    if (showCancelButton) {
                        DialogButton(
                            text = titleCancel,
                            style = JoyButtonStyle.ghostSmallStyle(),
                            modifier = Modifier.weight(1f),
                            onClick = { dismiss() }
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                    }

                    // Confirm runs the caller's action first and then always closes the dialog, so
                    // onYesClicked need not call dismiss itself.
                    DialogButton(
                        text = titleOk,
                        style = JoyButtonStyle.primarySmallStyle(),
                        modifier = Modifier.weight(1f),
                        onClick = {
                            onYesClicked()
                            dismiss()
                        }
                    )
                }
            }
        }
    }
}
