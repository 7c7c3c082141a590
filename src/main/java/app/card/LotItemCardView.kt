/*
 * Draws one mission lot as a rounded Compose card: a 4dp colored stripe on the leading edge beside
 * a content column. The lot's draft and validated flags choose the stripe color, background color,
 * description text and description color, and also decide whether a worked-amount row appears.
 * Editable lots react to a click anywhere on the card and show an action control. Non-editable
 * lots show a fixed note and have no click handling at all. Every action path calls
 * onActionClicked with the same lot that was passed in.
 */
package app.card

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.TemporalUnit
import com.calvomex.api.models.missions.MissionLotResource
import com.calvomex.app.core.data.models.extensions.missions.getActionLabel
import com.calvomex.app.core.data.models.extensions.missions.getTitleLotViewCard
import com.calvomex.app.core.data.models.extensions.missions.isEditable
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes
import app.resource.ResourceConstants
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles

/**
 * The worked amount arrives as a string that is already formatted and is shown unchanged; this
 * function only uses temporalUnit to choose the label beside it.
 */
@Composable
fun LotItemCardView(
    lot: MissionLotResource,
    temporalUnit: TemporalUnit,
    nbWorkingDaysOrHours: String,
    onActionClicked: (MissionLotResource) -> Unit,
    modifier: Modifier = Modifier
) {
    // The context is read once so it can be handed to the getTitleLotViewCard and getActionLabel
    // extensions.
    val context = LocalContext.current
    // These are the defaults for a lot that is neither draft nor validated; the when block below
    // may replace them.
    var longColor = colorResource(id = ColorRes.cardBackground)
    var shortColor = colorResource(id = ColorRes.cardContentBackground)
    var title = stringResource(id = ResourceConstants.lotDescription)
    var color = colorResource(id = ColorRes.cardProgressColor)
    // The branch order sets priority: a lot that is both draft and validated takes the draft look.
    // isDraft is nullable, so null counts as not draft. The draft branch keeps the default
    // description color, and only the validated branch changes it.
    when {
        lot.isDraft == true -> {
            longColor = colorResource(id = ColorRes.draftBackground)
            shortColor = colorResource(id = ColorRes.draftContentBackground)
            title = stringResource(id = ResourceConstants.lotDraftDescription)
        }
        lot.workAmountValidated -> {
            longColor = colorResource(id = ColorRes.validatedBackground)
            shortColor = colorResource(id = ColorRes.validatedContentBackground)
            title = stringResource(id = ResourceConstants.lotValidatedDescription)
            color = colorResource(id = ColorRes.validatedProgressColor)
        }
    }
    // Only editable lots react to clicks on the whole card
    val clickModifier =
        if (lot.isEditable()) Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = androidx.compose.material.ripple(color = colorResource(id = ColorRes.rippleColor))
        ) {
            if (lot.isEditable()) onActionClicked(lot)
        } else Modifier

    // IntrinsicSize.Min gives the row its content's height, which lets the stripe's fillMaxHeight
    // match the column. The clip comes before the click modifier, so the ripple stays inside the
    // rounded corners.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(dimensionResource(id = DimenRes.cardCornerRadius)))
            .then(clickModifier)
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
    ) {
        // Colored stripe on the card's leading edge
        Spacer(
            modifier = Modifier
                .background(longColor)
                .width(4.dp)
                .fillMaxHeight()
        )
        // The background is set before the padding, so the inner color also fills the padded
        // margin.
        Column(
            modifier = Modifier
                .background(shortColor)
                .fillMaxWidth()
                .padding(dimensionResource(id = DimenRes.cardPadding))
        ) {
            Text(
                text = lot.getTitleLotViewCard(context),
                style = TextStyles.title()
            )
            // The worked-amount row appears only for draft or validated lots, whether or not they
            // are editable. TemporalUnit.HOUR picks the hours label, and every other unit falls
            // back to days.
            if (lot.isDraft == true || lot.workAmountValidated) {
                Row(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .testTag("NUMBER_WORKED_DAYS_TEST_TAG")
                ) {
                    Text(
                        text = stringResource(
                            id = if (temporalUnit == TemporalUnit.HOUR)
                                ResourceConstants.workedHoursLabel
                            else ResourceConstants.workedDaysLabel
                        ),
                        style = TextStyles.label()
                    )
                    // The value uses the stripe color, so it turns draft or validated colored
                    // along with the stripe.
                    Text(
                        text = nbWorkingDaysOrHours,
                        modifier = Modifier.padding(start = 8.dp),
                        style = TextStyles.bodyStrong().copy(color = longColor)
                    )
                }
            }
            // The action control is built only under the same isEditable check that adds the
            // whole-card click.
            if (lot.isEditable()) {
                // This shows the title chosen in the when block, so for example a validated
                // editable lot shows the validated description in the validated progress color.
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .testTag("DESCRIPTION_TEXT_TEST_TAG"),
                    style = TextStyles.body().copy(color = color)
                )
                // A validated lot gets a tappable text in the validated color, tagged MODIFY. Any
                // other editable lot gets a primary DialogButton tagged COMPLETE. Both call
                // onActionClicked.
                if (lot.workAmountValidated) {
                    Text(
                        text = lot.getActionLabel(context),
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = androidx.compose.material.ripple(color = colorResource(id = ColorRes.rippleColor))
                            ) { onActionClicked(lot) }
                            .testTag("MODIFY_BTN_TEST_TAG"),
                        style = TextStyles.bodyStrong()
                            .copy(color = colorResource(id = ColorRes.validatedBackground))
                    )
                } else {
                    DialogButton(
                        text = lot.getActionLabel(context),
                        style = JoyButtonStyle.primaryMediumStyle(),
                        modifier = Modifier.testTag("COMPLETE_BTN_TEST_TAG"),
                        onClick = { onActionClicked(lot) },
                        contentPadding = PaddingValues(top = 8.dp)
                    )
                }
            } else {
                // A non-editable lot ignores the chosen title and shows a fixed note, but it still
                // uses the chosen description color, so a validated non-editable lot keeps the
                // validated color.
                Text(
                    text = stringResource(id = ResourceConstants.lotNotEditableDescription),
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .testTag("DESCRIPTION_TEXT_TEST_TAG"),
                    style = TextStyles.body().copy(color = color)
                )
            }
        }
    }
}
