/*
 * Renders the editor for one tracked day item: a title, a mode-dependent value input, a
 * description row and a submit button. Everything shown is read from a DayItemViewState, and user
 * actions only go out through callbacks. A daily item picks one choice from a checkbox list. An
 * hourly item steps a number with minus and plus buttons that wrap at both ends. The caller must
 * feed a new state back in for any change to appear.
 */
package com.calvomex.features.mission.activitytracker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.missions.TrackerDayItemChoice
import com.calvomex.features.mission.activitytracker.DayItemEditorViewModel.DayItemViewState
import dailyreport.compose.Frequency
import ui.components.CheckBoxItem
import ui.checkbox.CheckBoxLayout
import app.shadow.ShadowBox
import unnamed.AppTheme
import app.iconbutton.ActionIconButton
import app.ui.JoyButtonStyle
import app.ui.DialogButton
import app.ui.TextStyles
import app.core.extensions.formatDecimal
import app.core.extensions.roundHalfAway
import com.calvomex.app.R.color as AppColors
import com.calvomex.app.R.dimen as AppDimens
import com.calvomex.app.R.drawable as AppDrawables
import com.calvomex.app.R.string as AppStrings
import androidx.compose.material.Text

/**
 * The composable holds no state of its own, so every callback result has to come back as a new
 * dayItemViewState before the screen changes. The defaults are an empty choice list and no-op
 * callbacks. A DAILY caller must pass choices and onChoiceToggled, and an HOURLY caller must pass
 * onValueChanged, or that input does nothing.
 */
@Composable
fun DayReportEditView(
    dayItemViewState: DayItemViewState,
    onDescriptionIconClicked: () -> Unit,
    onSubmit: () -> Unit,
    choices: List<CheckBoxItem<TrackerDayItemChoice>> = emptyList(),
    onChoiceToggled: (CheckBoxItem<TrackerDayItemChoice>, Boolean) -> Unit = { _, _ -> },
    onValueChanged: (Double) -> Unit = {}
) {
    AppTheme {
        Column {
            // Only the title, value input and description get the medium padding; the submit area
            // below sits outside it.
            Column(modifier = Modifier.padding(dimensionResource(AppDimens.spacing_medium))) {
                Text(
                    text = dayItemViewState.title, modifier = Modifier.padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = dimensionResource(AppDimens.spacing_medium)
                    ), style = TextStyles.getModeratBold16()
                )
                // Any mode other than DAILY or HOURLY falls through to the empty branch, so the
                // title is followed directly by the description row.
                when (dayItemViewState.mode) {
                    Frequency.DAILY -> {
                        // The selection is derived, not stored: it is the first choice whose
                        // data.value equals the state's value, so at most one box is ever marked.
                        // If no choice matches, for example a value of 2.0 when the choices hold
                        // 0.0 and 1.0, nothing is selected. If two choices share a value, only the
                        // earlier one shows as checked.
                        CheckBoxLayout(items = choices,
                            selectedItems = listOfNotNull(
                                choices.firstOrNull { item ->
                                    item.data.value == dayItemViewState.value
                                }),
                            round = true,
                            onItemChanged = { item: CheckBoxItem<TrackerDayItemChoice>, isChecked: Boolean ->
                                onChoiceToggled(item, isChecked)
                            })
                    }
                    // The two buttons use exact equality on doubles, so the wrap only happens when
                    // the value is exactly 0.0 or exactly DayItemLimits.maxValue. For any other
                    // value, the result of roundHalfAway(false) or roundHalfAway(true) is sent
                    // unchanged. For example, pressing minus at 0.0 sends maxValue, and pressing
                    // plus at maxValue sends 0.0.
                    Frequency.HOURLY -> {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Decrease, wrapping from zero to the maximum
                            ActionIconButton(
                                icon = AppDrawables.ic_minus,
                                size = 20.dp,
                                onClick = {
                                    val newValue =
                                        if (dayItemViewState.value == 0.0) DayItemLimits.maxValue
                                        else dayItemViewState.value.roundHalfAway(false)
                                    onValueChanged(
                                        newValue
                                    )
                                },
                                hasBorder = true
                            )
                            // This fixed 165 by 56 dp bordered box sits between the two buttons
                            // and displays the current value. The clip uses the same corner radius
                            // as the border, so the content follows the rounded outline.
                            Box(
                                modifier = Modifier
                                    .padding(horizontal = 8.dp)
                                    .width(165.dp)
                                    .height(56.dp)
                                    .border(
                                        width = dimensionResource(AppDimens.border_width),
                                        color = colorResource(AppColors.border),
                                        shape = RoundedCornerShape(dimensionResource(AppDimens.corner_radius))
                                    )
                                    .clip(RoundedCornerShape(dimensionResource(AppDimens.corner_radius))),
                                contentAlignment = Alignment.Center
                            ) {
                                // The value is shown through formatDecimal, so the displayed text
                                // can differ from the raw double held in the state.
                                Text(
                                    text = dayItemViewState.value.formatDecimal(),
                                    style = TextStyles.getModeratBold24()
                                        .copy(color = colorResource(AppColors.text_primary))
                                )
                            }
                            // Increase, wrapping from the maximum back to zero
                            ActionIconButton(
                                icon = AppDrawables.ic_plus,
                                size = 20.dp,
                                onClick = {
                                    val newValue =
                                        if (dayItemViewState.value == DayItemLimits.maxValue) 0.0
                                        else dayItemViewState.value.roundHalfAway(true)
                                    onValueChanged(
                                        newValue
                                    )
                                },
                                hasBorder = true
                            )
                        }
                    }

                    else -> {}
                }
                // The text column takes the remaining width through weight, which keeps the edit
                // button pinned to the end of the row.
                Row(
                    modifier = Modifier.padding(top = dimensionResource(AppDimens.spacing_medium)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Row(modifier = Modifier.padding(bottom = 8.dp)) {
                            // When the description is disabled, the title, subtitle and body text
                            // all switch to the disabled colour. When it is enabled, all three
                            // reuse the colour of the bold 16 style, even though the subtitle and
                            // body otherwise use the caption and body styles.
                            Text(
                                text = stringResource(AppStrings.description_title),
                                style = TextStyles.getModeratBold16().copy(
                                    color = if (dayItemViewState.isDescriptionEnabled) TextStyles.getModeratBold16().color
                                    else colorResource(AppColors.disabled)
                                )
                            )
                            Text(
                                text = stringResource(AppStrings.description_subtitle),
                                modifier = Modifier.padding(start = 4.dp),
                                style = TextStyles.caption().copy(
                                    color = if (dayItemViewState.isDescriptionEnabled) TextStyles.getModeratBold16().color
                                    else colorResource(AppColors.disabled)
                                )
                            )
                        }
                        // An empty description falls back to the description_empty string. The
                        // emptiness check is repeated below to pick the italic style.
                        Text(
                            text = dayItemViewState.description.takeIf { it.isNotEmpty() }
                                ?: stringResource(AppStrings.description_empty),
                            style = TextStyles.body().copy(
                                color = if (dayItemViewState.isDescriptionEnabled) TextStyles.getModeratBold16().color
                                else colorResource(AppColors.disabled),
                                // An empty description shows the placeholder in italics
                                fontStyle = if (dayItemViewState.description.isEmpty()) FontStyle.Italic
                                else TextStyles.body().fontStyle
                            )
                        )
                    }
                    // The button is hidden entirely while the description is disabled, so
                    // onDescriptionIconClicked can only fire when it is enabled.
                    if (dayItemViewState.isDescriptionEnabled) {
                        // An empty description gets a plus icon on the light accent background. A
                        // non-empty one gets an edit icon on the full accent background. Both
                        // cases call the same onDescriptionIconClicked callback.
                        ActionIconButton(
                            icon = if (dayItemViewState.description.isEmpty()) AppDrawables.ic_plus else AppDrawables.ic_edit,
                            size = 13.dp,
                            backgroundColor = if (dayItemViewState.description.isEmpty()) AppColors.accent_light else AppColors.accent,
                            tint = if (dayItemViewState.description.isEmpty()) AppColors.accent else AppColors.on_accent,
                            onClick = {
                                onDescriptionIconClicked()
                            }
                        )
                    }
                }
            }
            // The submit area lies outside the padded column, on the surface background inside a
            // ShadowBox, so it spans the full width below the content.
            ShadowBox(
                modifier = Modifier.background(colorResource(AppColors.surface)),
            ) {
                // The button only calls onSubmit. It sends no value, so the caller must already
                // hold the latest value and description from the earlier callbacks.
                DialogButton(
                    text = stringResource(AppStrings.submit),
                    style = JoyButtonStyle.mainMediumStyle(),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onSubmit() },
                    contentPadding = PaddingValues(dimensionResource(AppDimens.spacing_medium))
                )
            }
        }
    }
}
