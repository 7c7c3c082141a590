/*
 * Supplies fixed composable content blocks for an availability card. Each block is a property of
 * one object, so every caller gets the same lambda instance rather than a new one on each
 * recomposition. The blocks share no state. Each reads padding and colors from resources when it
 * composes and draws with the shared TextStyles and JoyButtonStyle values. Two blocks draw
 * nothing, and the rest lay out a message with an action, a single action, or a checklist of
 * AvailabilityCardViewItem rows ended by a centered caption.
 */
package app.card

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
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
import app.ui.TextStyles
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.dimen as ShapeTokens

internal object AvailabilityCardViewSingletons {
    /**
     * Draws nothing, so it can fill a slot that takes a composable when no content is wanted
     * there.
     */
    val lambda1: @Composable () -> Unit = { }
    val lambda2: @Composable () -> Unit = { }
    /**
     * The column, not its children, carries the start, end and bottom padding, so the text and the
     * button share one inset. The button adds only top padding to set itself apart from the text
     * above.
     */
    val lambda3: @Composable () -> Unit = {
        Column(modifier=Modifier
            .padding(
                start = dimensionResource(ShapeTokens.padding),
                end = dimensionResource(ShapeTokens.padding),
                bottom = dimensionResource(ShapeTokens.padding)
            )
        ) {
            Text("Check your inbox and click on the link.",
                style = TextStyles.regularStyle)

            DialogButton("Resend verification email",
                JoyButtonStyle.mainSmallStyle(),
                Modifier.fillMaxWidth(),
                onClick = { },
                contentPadding = PaddingValues(
                    top = dimensionResource(ShapeTokens.padding)
                ))
        }
    }
    /**
     * Copying the alt style with the button text color makes this clickable label match button
     * text while it keeps every other setting of the alt style.
     */
    val lambda4: @Composable () -> Unit = {
        val style = TextStyles.altStyle.copy(color = colorResource(
            AppAttributes.buttonTextColor))
        ClickableText(AnnotatedString("Mettre à jour"),
            modifier = Modifier
                .padding(
                    start = dimensionResource(ShapeTokens.padding),
                    end = dimensionResource(ShapeTokens.padding),
                    bottom = dimensionResource(ShapeTokens.padding)
                ),
            style,
            onClick = { })
    }
    /**
     * Unlike the verification block, this has no outer column. The side and bottom padding goes to
     * DialogButton as contentPadding.
     */
    val lambda5: @Composable () -> Unit = {
        DialogButton("View the messages",
            JoyButtonStyle.primarySmallStyle(),
            Modifier.fillMaxWidth(),
            onClick = { },
            contentPadding = PaddingValues(
                start = dimensionResource(ShapeTokens.padding),
                end = dimensionResource(ShapeTokens.padding),
                bottom = dimensionResource(ShapeTokens.padding)
            ))

    }
    /**
     * Checklist of four item rows followed by a caption. The column's bottom padding sets the gap
     * below the caption.
     */
    val lambda6: @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth().padding(bottom = dimensionResource(ShapeTokens.padding))) {
            AvailabilityCardViewItem("Add my profile picture") { }
            AvailabilityCardViewItem("Complete my description") { }
            AvailabilityCardViewItem("Show my daily rate") { }
            AvailabilityCardViewItem("Add at least 4 skills") { }
            // The align call is available because this Text sits in the Column's scope, which
            // centers it horizontally within the full-width column.
            Text(
                text = "Why is my profile not visible?",
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .align(Alignment.CenterHorizontally),
                style = TextStyles.caption().copy(colorResource(AppAttributes.captionColor))
            )
        }
    }

    /**
     * Same style, width and padding as the messages button, with only the label changed.
     */
    val lambda7: @Composable () -> Unit = {
        DialogButton("Reconfirm for a 7-day period",
            JoyButtonStyle.primarySmallStyle(),
            Modifier.fillMaxWidth(),
            onClick = { },
            contentPadding = PaddingValues(
                start = dimensionResource(ShapeTokens.padding),
                end = dimensionResource(ShapeTokens.padding),
                bottom = dimensionResource(ShapeTokens.padding)
            ))

    }
    /**
     * Same shape as the profile checklist, with two rows and its own caption.
     */
    val lambda8: @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth().padding(bottom = dimensionResource(ShapeTokens.padding))) {
            AvailabilityCardViewItem("Update the frequency") { }
            AvailabilityCardViewItem("Become unavailable") { }
            Text(
                text = "Why is it a good idea to update your availability?",
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .align(Alignment.CenterHorizontally),
                style = TextStyles.caption().copy(colorResource(AppAttributes.captionColor))
            )
        }
    }

}
