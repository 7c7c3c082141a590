/*
 * Builds the bottom panel of a daily activity report screen in Compose. It reads its values from
 * the activity's view model and sends taps to the view model, the activity or small helper
 * callables. Content picks one of two layouts on every recomposition from the editMode flag, so
 * changing that flag swaps the whole panel. In the summary layout, the card row measures itself
 * into selectedIndex, which then sizes the toggle icon's row. footerHeight decides which toggle
 * icon is drawn, and footerHeightState sets the height of the breakdown under the card.
 * Conversion-rate changes coming from the breakdown pass through applyConversionRate, which drops
 * null values before handing the rate on.
 */
package com.calvomex.features.mission.activitytracker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calvomex.app.core.data.models.common.ConversionRate
import dailyreport.compose.renderSummary
import app.core.extensions.toLocalizedString
import app.highlight.HighlightData
import app.highlight.HighlightType
import app.highlight.HighlightView
import app.icon.ClickableIcon
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.dimen as ShapeTokens
import com.calvomex.app.R.drawable as Drawables
import com.calvomex.app.R.string as AppStrings

/**
 * Renders the bottom panel of the granular daily report for the given activity. The caller owns
 * the three states: selectedIndex holds the summary row's measured height in pixels, footerHeight
 * is handed to BottomSpacerHeight, and footerHeightState sets the height of the summary area.
 */
internal class DailyReportGranularActivityContent(
    private val activity: DailyReportGranularActivity,
    private val selectedIndex: MutableState<Int>,
    private val footerHeight: MutableState<Dp>,
    private val footerHeightState: State<Dp>
) {
    /**
     * Shows one of two layouts. When viewModel.editMode is true, it shows the multi-selection
     * controls (previous/next, value, cancel/apply). Otherwise it shows the totals summary and the
     * save/submit buttons.
     */
    @Composable
    fun Content() {
        // Reading editMode.value here subscribes Content to that state, so a change recomposes and
        // switches branches; the two branches share only the background color and the shadow strip
        // at the top.
        if (activity.viewModel.editMode.value) {
            Column(
                Modifier.background(colorResource(AppAttributes.background))
            ) {
                // A 2 dp tall, full-width box whose shadow draws a thin outline-colored separator
                // along the panel's top edge; the zero corner radii keep the shadow a straight
                // strip.
                Box(
                    Modifier
                        .shadow(
                            elevation = 2.dp,
                            shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp),
                            ambientColor = colorResource(AppAttributes.outline),
                            spotColor = colorResource(AppAttributes.outline)
                        )
                        .height(2.dp)
                        .fillMaxWidth()
                )
                // Centered row with the value box between the two arrows; only the top gets
                // spacing padding, and the gap below comes from the padding passed to the
                // highlight.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(ShapeTokens.spacing)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The previous and next arrows are always enabled. Any bound on the selection
                    // is left to the view model's normalizeHoursInput and incrementHoursInput.
                    ClickableIcon(
                        Drawables.ic_previous,
                        20.dp,
                        onClick = { activity.viewModel.normalizeHoursInput() },
                        enabled = true
                    )
                    // Fixed 165 by 56 dp box; the border is drawn before the clip with the same
                    // value_corner radius, so the rounded outline and the clipped content line up.
                    Box(
                        Modifier
                            .padding(horizontal = 8.dp)
                            .width(165.dp)
                            .height(56.dp)
                            .border(
                                dimensionResource(ShapeTokens.border_width),
                                colorResource(AppAttributes.value_border),
                                RoundedCornerShape(dimensionResource(ShapeTokens.value_corner))
                            )
                            .clip(RoundedCornerShape(dimensionResource(ShapeTokens.value_corner))),
                        contentAlignment = Alignment.Center
                    ) {
                        // Shows hoursInput formatted by toLocalizedString; because it is read from
                        // a State, each change made by the arrow callbacks redraws this text.
                        Text(
                            activity.viewModel.hoursInput.value.toLocalizedString(),
                            style = TextStyles.body()
                                .copy(color = colorResource(AppAttributes.value_text))
                        )
                    }
                    ClickableIcon(
                        Drawables.ic_next,
                        20.dp,
                        onClick = { activity.viewModel.incrementHoursInput() },
                        enabled = true
                    )
                }
                // Info banner with its icon shown; the padding travels inside HighlightData rather
                // than as a modifier on HighlightView.
                HighlightView(
                    HighlightData(
                        activity.getString(AppStrings.report_hourly_multiselection),
                        HighlightType.INFO,
                        modifier = Modifier.padding(dimensionResource(ShapeTokens.spacing)),
                        displayIcon = true
                    )
                )
                // Cancel sits at the left edge and apply at the right, pushed apart by the
                // weighted spacer.
                Row {
                    // Cancel only calls disableEditMode; leaving this branch depends on that call
                    // changing editMode, since Content reads nothing else to choose its layout.
                    DialogButton(
                        text = activity.getString(AppStrings.common_cancel),
                        style = JoyButtonStyle.secondary(),
                        onClick = { activity.viewModel.disableEditMode() },
                        contentPadding = PaddingValues(dimensionResource(ShapeTokens.spacing))
                    )
                    // Weight 1f takes all the free width, so both buttons keep their natural size
                    // at opposite edges of the row.
                    Spacer(Modifier.weight(1f))
                    // The spinner follows isSaving. Cancel has no loading or enabled flag, so it
                    // can still be tapped while apply is running.
                    DialogButton(
                        text = activity.getString(AppStrings.common_apply),
                        style = JoyButtonStyle.primary(),
                        contentPadding = PaddingValues(dimensionResource(ShapeTokens.spacing)),
                        loading = activity.viewModel.isSaving.value,
                        onClick = { activity.viewModel.fillPreselectedHours() }
                    )
                }
            }
        } else {
            // Summary layout, top to bottom: separator, tappable totals card, breakdown of height
            // footerHeightState, then the action buttons.
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(colorResource(AppAttributes.background))
            ) {
                // Same separator strip as the edit layout, so both panels start with the same
                // edge.
                Box(
                    Modifier
                        .shadow(
                            elevation = 2.dp,
                            shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp),
                            ambientColor = colorResource(AppAttributes.outline),
                            spotColor = colorResource(AppAttributes.outline)
                        )
                        .height(2.dp)
                        .fillMaxWidth()
                )
                // Modifier order matters: the outer padding comes first so border and ripple sit
                // inset, the clip keeps the ripple inside the rounded card, and
                // onGloballyPositioned, placed after the padding, reports the card's height
                // without it. Each tap builds a new BottomSpacerHeight from the activity and
                // footerHeight and invokes it at once.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(ShapeTokens.spacing),
                            end = dimensionResource(ShapeTokens.spacing),
                            top = dimensionResource(ShapeTokens.spacing),
                            bottom = 8.dp
                        )
                        .border(
                            1.dp,
                            SolidColor(colorResource(AppAttributes.outline)),
                            RoundedCornerShape(dimensionResource(ShapeTokens.card_corner))
                        )
                        .clip(RoundedCornerShape(dimensionResource(ShapeTokens.card_corner)))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = androidx.compose.material.ripple(color = colorResource(AppAttributes.ripple)),
                            onClick = { BottomSpacerHeight(activity, footerHeight)() }
                        )
                        .onGloballyPositioned { selectedIndex.value = it.size.height }
                ) {
                    // The fixed 80 dp width makes the amount column start at the same place
                    // whatever the length of the duration label.
                    Column(
                        Modifier
                            .padding(horizontal = 16.dp, vertical = 16.dp)
                            .width(80.dp)
                    ) {
                        Text(
                            activity.getString(AppStrings.report_total_days),
                            style = TextStyles.getRegularStyle(),
                            color = colorResource(AppAttributes.secondary_text)
                        )
                        // Taken from the view model's durationLabel call, not from the state
                        // object the amount column reads.
                        Text(
                            activity.viewModel.durationLabel(),
                            style = TextStyles.getBoldStyle()
                        )
                    }
                    Column(
                        Modifier.padding(horizontal = 16.dp, vertical = 16.dp)
                    ) {
                        Text(
                            activity.getString(AppStrings.report_total_amount),
                            style = TextStyles.getRegularStyle(),
                            color = colorResource(AppAttributes.secondary_text)
                        )
                        // The same totalEarningWithTaxes string also goes to renderSummary below,
                        // so the card and the breakdown show one figure.
                        Text(
                            activity.viewModel.state.value.totalEarningWithTaxes,
                            style = TextStyles.getBoldStyle()
                        )
                    }
                    // Pushes the toggle icon to the right edge of the card.
                    Spacer(Modifier.weight(1f))
                    // The toggle icon takes the measured height of the summary row
                    Row(
                        Modifier.height(with(LocalDensity.current) { selectedIndex.value.toDp() }),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A footerHeight of exactly 0.dp selects the expand icon; any other value,
                        // even 1.dp, selects collapse. The icon reads footerHeight, while the
                        // breakdown height reads footerHeightState.
                        Icon(
                            painterResource(
                                if (footerHeight.value == 0.dp) Drawables.ic_expand else Drawables.ic_collapse
                            ),
                            "",
                            Modifier.padding(end = dimensionResource(ShapeTokens.spacing)),
                            tint = colorResource(AppAttributes.secondary_text)
                        )
                    }
                }
                // Height comes from footerHeightState, not footerHeight, so the caller decides how
                // this height follows the toggle; at 0.dp the breakdown takes no vertical space.
                Column(
                    Modifier
                        .padding(horizontal = dimensionResource(ShapeTokens.spacing))
                        .height(footerHeightState.value)
                ) {
                    // Read once into a local so every field passed below comes from the same state
                    // value.
                    val dailyTrackerViewState = activity.viewModel.state.value
                    // Arguments are positional, so their order must match renderSummary's
                    // parameters; the last one is the conversion-rate callback, routed through
                    // applyConversionRate.
                    renderSummary(
                        dailyTrackerViewState.labelDaysOrHoursWithoutTaxes,
                        dailyTrackerViewState.dailyRateWithoutTaxes,
                        dailyTrackerViewState.totalWithoutTaxes,
                        dailyTrackerViewState.totalToBeCharged,
                        dailyTrackerViewState.maltFeesWihoutTaxes,
                        dailyTrackerViewState.totalEarningWithTaxes,
                        dailyTrackerViewState.showConversionRate,
                        dailyTrackerViewState.conversionRate,
                        { applyConversionRate(activity, it) }
                    )
                }
                // Submit checks totalHours() when tapped: a total of 0 opens showZeroAlertDialog
                // on the activity and saves nothing, while a total of 2 calls saveLot(false).
                Row {
                    // Without the draft button, submit is the row's only child and its modifier
                    // makes it fill the width; with it, submit keeps its natural size at the
                    // right.
                    if (activity.viewModel.state.value.showDraftButton) {
                        // Save calls saveLot with true and submit with false; both are enabled by
                        // the same buttonsActionEnabled flag, but only submit shows the isSaving
                        // spinner.
                        DialogButton(
                            text = activity.getString(AppStrings.common_save),
                            style = JoyButtonStyle.secondary(),
                            contentPadding = PaddingValues(
                                start = dimensionResource(ShapeTokens.spacing),
                                top = 8.dp,
                                end = dimensionResource(ShapeTokens.spacing),
                                bottom = dimensionResource(ShapeTokens.spacing)
                            ),
                            enabled = activity.viewModel.state.value.buttonsActionEnabled,
                            onClick = { activity.viewModel.saveLot(true) }
                        )
                        // Pushes the submit button to the right edge when the save button is
                        // present.
                        Spacer(Modifier.weight(1f))
                    }
                    // The label comes from viewState, while enabled and the draft flag come from
                    // state. Both states must be loaded for this button to be
                    // consistent.
                    DialogButton(
                        text = activity.viewModel.viewState.value.titleBtnSubmitText(),
                        style = JoyButtonStyle.primary(),
                        contentPadding = PaddingValues(
                            start = dimensionResource(ShapeTokens.spacing),
                            top = 8.dp,
                            end = dimensionResource(ShapeTokens.spacing),
                            bottom = dimensionResource(ShapeTokens.spacing)
                        ),
                        enabled = activity.viewModel.state.value.buttonsActionEnabled,
                        loading = activity.viewModel.isSaving.value,
                        modifier = Modifier.then(
                            if (activity.viewModel.state.value.showDraftButton) Modifier
                            else Modifier.fillMaxWidth()
                        ),
                        onClick = { if (activity.viewModel.totalHours() > 0) activity.viewModel.saveLot(false) else activity.showZeroAlertDialog() }
                    )
                }
            }
        }
    }
}

/**
 * Adapts the nullable rate from renderSummary's callback: a null rate does nothing, and a non-null
 * one is passed to a new ApplyConversionRate built for the activity.
 */
private fun applyConversionRate(activity: DailyReportGranularActivity, conversionRate: ConversionRate?) {
    conversionRate?.let {
        // The invocation uses conversionRate rather than it; both name the same non-null value
        // inside let.
        ApplyConversionRate(activity)(conversionRate)
    }
}
