/*
 * Renders the daily rate editor: a centred price field between minus and plus buttons, optional
 * earnings and average-price messages, and an optional "hide daily rate" checkbox with an info
 * highlight. Nothing is stored locally. Every value shown is read from the MutableState holders
 * passed in, and every user action is passed out through a callback. The caller is expected to
 * update those states so the screen recomposes with the new values. The hideDailyRate parameter
 * decides whether the checkbox section appears, while priceState.value.hideDailyRate decides
 * whether the box is ticked.
 */
package dailyrate

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.core.extensions.toAnnotatedString
import app.core.extensions.toSpanned
import app.highlight.HighlightData
import app.highlight.HighlightType
import app.highlight.HighlightView
import com.calvomex.app.R
import app.ui.PillIconButton
import app.ui.TextStyles

/**
 * The opt-in is needed because LocalMinimumInteractiveComponentEnforcement, used around the
 * checkbox below, is marked ExperimentalMaterialApi.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DailyRateComponent(
    priceState: MutableState<PriceViewState>,
    earningState: MutableState<EarningViewState>,
    averageOtherFreelancersPriceState: MutableState<AveragePriceOtherFreelancersViewState>,
    onLessClick: () -> Unit,
    onMoreClick: () -> Unit,
    onPriceUpdate: (String) -> Unit,
    updateHideDailyRate: (Boolean) -> Unit,
    displayFeesBottomSheet: () -> Unit,
    hideDailyRate: Boolean
) {
    // Captured here so the keyboard's Done action can clear focus, which closes the keyboard and
    // ends editing of the price field.
    val focusManager = LocalFocusManager.current

    Column {
        Text(
            text = stringResource(R.string.daily_rate_title),
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_medium),
                end = dimensionResource(R.dimen.margin_medium),
                bottom = dimensionResource(R.dimen.margin_medium)
            ),
            style = TextStyles.body()
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The minus button only reports the click. Any lower bound on the price must be
            // applied by the caller when it writes the new value into priceState.
            PillIconButton(
                icon = R.drawable.ic_pill_minus_s,
                size = 20.dp,
                onClick = { onLessClick() }
            )

            Box(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .width(160.dp)
                    .height(56.dp)
                    .border(
                        dimensionResource(R.dimen.border_width),
                        colorResource(R.color.input_border),
                        RoundedCornerShape(dimensionResource(R.dimen.corner_radius_medium))
                    )
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius_medium))),
                contentAlignment = Alignment.Center
            ) {

                // The field holds no text state of its own. It always shows
                // priceState.value.price.toString(), and each edit is passed as the raw string to
                // onPriceUpdate. If the caller does not write a new price back, the next
                // recomposition restores the old text. For example, typing a 0 after 350 sends
                // "3500", but the field still shows 350 until priceState changes. The Number
                // keyboard type is only a keyboard hint, so onPriceUpdate may still receive
                // strings it cannot parse.
                BasicTextField(
                    value = priceState.value.price.toString(),
                    onValueChange = { onPriceUpdate(it) },
                    textStyle = TextStyles.headline()
                        .copy(color = colorResource(R.color.primary), textAlign = TextAlign.Center),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
                )
            }

            // Only the plus button carries a test tag, so UI tests can find it by
            // "INPUT_RATE_MORE_TEST_TAG".
            PillIconButton(
                icon = R.drawable.ic_pill_plus_s,
                size = 20.dp,
                onClick = { onMoreClick() },
                testTag = "INPUT_RATE_MORE_TEST_TAG"
            )
        }

        // The earnings block is composed only while showMessage is true. When it is false, this
        // whole row, including the fees info icon, is left out.
        if (earningState.value.showMessage) {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        start = dimensionResource(R.dimen.margin_medium),
                        top = 24.dp,
                        end = dimensionResource(R.dimen.margin_medium)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius_small)))
                        .width(200.dp)
                        .background(colorResource(R.color.earning_background))
                ) {
                    // The label goes through toSpanned and then toAnnotatedString, so any styling
                    // it carries is kept in the Compose Text.
                    Text(
                        text = earningState.value.label.toSpanned().toAnnotatedString(),
                        modifier = Modifier.padding(8.dp),
                        textAlign = TextAlign.Center,
                        style = TextStyles.body()
                    )
                }
                // Tapping this icon calls displayFeesBottomSheet. Clipping to a 50 percent rounded
                // shape before clickable gives the ripple a round outline. The interaction source
                // is remembered so it is not recreated on each recomposition.
                Icon(
                    painter = painterResource(id = R.drawable.ic_info),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 9.dp)
                        .clip(RoundedCornerShape(50))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = androidx.compose.material.ripple(color = colorResource(R.color.ripple)),
                            onClick = { displayFeesBottomSheet() }
                        ),
                    tint = colorResource(R.color.icon_tint)
                )
            }
        }

        // The average price of other freelancers is shown only while its own showMessage flag is
        // true, independently of the earnings block.
        if (averageOtherFreelancersPriceState.value.showMessage) {

            Text(
                text = averageOtherFreelancersPriceState.value.label.toSpanned().toAnnotatedString(),
                modifier = Modifier.padding(
                    start = 48.dp,
                    top = dimensionResource(R.dimen.margin_medium),
                    end = 48.dp
                ),
                textAlign = TextAlign.Center,
                style = TextStyles.body().copy(color = colorResource(R.color.text_secondary))
            )

        }

        // This section is omitted entirely when the hideDailyRate parameter is true, whatever the
        // checkbox state in priceState.
        if (hideDailyRate.not()) {

            Row(
                modifier = Modifier
                    .padding(top = 24.dp, bottom = 8.dp)
                    .align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Drops the enforced minimum touch target around the checkbox
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                    // The ticked state comes from priceState rather than from the hideDailyRate
                    // parameter. Ticking the box passes the new value to updateHideDailyRate, so
                    // the box changes only once the caller updates priceState.
                    Checkbox(
                        checked = priceState.value.hideDailyRate,
                        onCheckedChange = remember(updateHideDailyRate) {
                            // The callback is keyed on updateHideDailyRate in remember. The same
                            // HideRateCallback instance is reused across recompositions and is
                            // rebuilt only when a different lambda is passed in.
                            HideRateCallback(updateHideDailyRate = updateHideDailyRate)
                        },
                        colors = CheckboxDefaults.colors(
                            uncheckedColor = colorResource(R.color.primary),
                            checkedColor = colorResource(R.color.primary)
                        )
                    )
                }
                // Tapping the label also toggles the setting. It sends the negation of the current
                // priceState value, so true becomes false and false becomes true. The label is
                // drawn in the strong style while the rate is hidden.
                ClickableText(
                    text = AnnotatedString(stringResource(R.string.daily_rate_hide)),
                    modifier = Modifier.padding(start = 8.dp),
                    style = if (priceState.value.hideDailyRate) TextStyles.bodyStrong() else TextStyles.body(),
                    onClick = { updateHideDailyRate(!priceState.value.hideDailyRate) }
                )
            }

            // This info highlight appears beneath the checkbox row whenever the section is shown,
            // whether the box is ticked or not.
            HighlightView(
                highlightData = HighlightData(
                    description = stringResource(R.string.daily_rate_hide_info),
                    highlightType = HighlightType.INFO,
                    modifier = Modifier
                        .padding(dimensionResource(R.dimen.margin_medium))
                )
            )
        }

    }


}
