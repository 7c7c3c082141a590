/*
 * Collects a description for a recurring cost-plus service and, when the view model asks for it, a
 * billing temporal unit, then moves on to the frequency step. The Compose screen built in
 * handleIntent reads its state from the injected view model and sends every edit back to it.
 * Pressing next calls save, and the observer on saved opens the frequency screen through the
 * navigator with resultLauncher, which closes this activity when that screen returns RESULT_OK.
 * Both system back and the toolbar back arrow go through confirmExit, which asks before throwing
 * away edits.
 */
package com.calvomex.features.quotation.detailcostplus

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.TemporalUnit
import com.calvomex.app.core.data.models.extensions.quotation.iconResource
import com.calvomex.app.core.data.models.extensions.quotation.getLabel
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import org.koin.android.ext.android.inject
import common.ui.base.BaseActivity
import app.core.extensions.applyStatusBarColor
import app.quotation.di.QuotationStepNavigator
import com.calvomex.app.R
import scaffold.ScaffoldTitleScrollable
import app.shadow.ShadowBox
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import app.ui.EditTextJoy
import ui.components.CheckBoxItem
import ui.checkbox.CheckBoxLayout

class QuotationStepDetailCostPlusComposeActivity : BaseActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras, because the screen takes all of its data from
         * the injected view model.
         */
        fun newIntent(context: Context) = Intent(context, QuotationStepDetailCostPlusComposeActivity::class.java)
    }

    private val navigator by inject<QuotationStepNavigator>()

    private val viewModel by inject<QuotationStepDescriptionViewModel>()

    /**
     * Registered in a property initializer, so the Activity Result API sees it before the activity
     * starts. RESULT_OK from the launched step also finishes this activity, and any other result
     * keeps the user here.
     */
    val resultLauncher =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                this.finish()
            }
        }

    /**
     * Views are built with Compose in handleIntent, so there is nothing to set up here.
     */
    override fun setupViews() {}

    override fun setupObservers() {
        // Every value emitted by saved opens the frequency step, and resultLauncher is passed
        // along so that step's result comes back to the callback above.
        viewModel.saved.observe(this) {
            navigator.openFrequencyCostPlusDetail(context as AppCompatActivity, resultLauncher)
        }
    }

    /**
     * Sends system back through the same confirmation as the toolbar arrow instead of leaving at
     * once.
     */
    override fun onBackPressed() {
        confirmExit()
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        applyStatusBarColor(window, context, R.color.screen_background, false)
        setContent {
            val focusManager = LocalFocusManager.current
            ScaffoldTitleScrollable(
                title = "",
                onBack = {
                    confirmExit()
                },
                content = {
                  Column {
                    // Tapping anywhere in the text block clears focus, which hides the keyboard.
                    // The Unit key keeps the gesture detector running across recompositions
                    // instead of restarting it.
                    Column(modifier = Modifier.pointerInput(Unit) {
                        detectTapGestures(onTap = { focusManager.clearFocus() })
                    }) {
                        Text(
                            text = getString(R.string.quotation_recurrent_service_title),
                            style = TextStyles.title(),
                            modifier = Modifier.padding(
                                start = dimensionResource(R.dimen.default_margin),
                                end = dimensionResource(R.dimen.default_margin),
                                bottom = 4.dp
                            )
                        )
                        Text(
                            text = getString(R.string.quotation_recurrent_service_description),
                            style = TextStyles.body(),
                            modifier = Modifier.padding(
                                start = dimensionResource(R.dimen.default_margin),
                                end = dimensionResource(R.dimen.default_margin)
                            )
                        )
                        // The field is controlled. Its text comes from descriptionState and each
                        // keystroke goes to setDescription, so what is shown changes only when the
                        // view model updates that state. Height is capped at 120dp and five lines.
                        EditTextJoy(
                            value = viewModel.descriptionState.value.description,
                            onValueChange = { viewModel.setDescription(it) },
                            modifier = Modifier
                                .padding(
                                    top = dimensionResource(R.dimen.default_margin),
                                    start = dimensionResource(R.dimen.default_margin),
                                    end = dimensionResource(R.dimen.default_margin)
                                )
                                .fillMaxWidth()
                                .heightIn(max = 120.dp),
                            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                            keyboardOptions = KeyboardOptions.Default.copy(
                                capitalization = KeyboardCapitalization.Sentences
                            ),
                            singleLine = false,
                            cornerRadiusRes = R.dimen.text_field_corner_radius,
                            maxLines = 5
                        )
                        // The billing-unit section is drawn only while descriptionState reports
                        // showBillingChoice.
                        if (viewModel.descriptionState.value.showBillingChoice) {
                            Column(modifier = Modifier.padding(dimensionResource(R.dimen.default_margin))) {
                                Text(
                                    text = getString(R.string.quotation_recurrent_temporal_unit_choice),
                                    style = TextStyles.title(),
                                    modifier = Modifier.padding(bottom = 8.dp)
                                )
                                Text(
                                    text = getString(R.string.quotation_temporal_unit_choice_description),
                                    style = TextStyles.body(),
                                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.default_margin))
                                )
                                TemporalChoice()
                            }
                        }
                    }
                    // Footer holding the next button, painted with the screen background so
                    // scrolled content does not show through beneath the shadow.
                    ShadowBox(modifier = Modifier.background(colorResource(R.color.screen_background))) {
                        // Tapping outside the text field clears the focus
                        Column(modifier = Modifier.pointerInput(Unit) {
                            detectTapGestures(onTap = { focusManager.clearFocus() })
                        }) {
                            // The button only asks the view model to save. Navigation waits for
                            // saved to emit in setupObservers, and the button stays disabled while
                            // canSave is false.
                            DialogButton(
                                text = getString(R.string.quotation_next_step_button_title),
                                style = JoyButtonStyle.tertiary(),
                                modifier = Modifier.fillMaxWidth(),
                                onClick = { viewModel.save() },
                                contentPadding = PaddingValues(dimensionResource(R.dimen.default_margin)),
                                enabled = viewModel.canSave.value
                            )
                        }
                    }
                  }
                }
            )
        }
    }

    /**
     * With unsaved changes, a dialog appears first. Confirming reverts the view model's edits and
     * then dispatches back, and cancelling leaves both the screen and its edits as they were. With
     * no changes, back is dispatched right away.
     */
    private fun confirmExit() {
        if (viewModel.hasChanges()) {
            val title = getString(R.string.quotation_services_cancel_alert_title)
            val content = getString(R.string.quotation_services_cancel_alert_description)
            val negative = getString(R.string.common_cancel)
            val positive = getString(R.string.common_confirm)
            ComposeDialog(
                title = title,
                description = content,
                titleCancel = negative,
                titleOk = positive,
                onOk = {
                    viewModel.revert()
                    onBackPressedDispatcher.onBackPressed()
                }
            ).apply {
                show(supportFragmentManager, tag)
            }
        } else
            onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Forwards the chosen unit to the view model, which keeps the selection beyond this
     * composable.
     */
    private fun selectTemporalUnit(unit: TemporalUnit) {
        viewModel.setTemporalUnit(unit)
    }

    /**
     * Shows the units from temporalUnits as one round single-choice list. Each entry carries its
     * label and icon with an empty subtitle, and the unit the view model already holds is
     * preselected.
     */
    @Composable
    fun TemporalChoice() {
        val items = viewModel.temporalUnits().map {
            CheckBoxItem(it, it.getLabel(context), "", it.iconResource)
        }
        val firstSelected = items.firstOrNull { it.data == viewModel.getTemporalUnit() }
        // remember has no key, so the starting selection is worked out only on first composition.
        // For example, if getTemporalUnit returns a unit that is not in the list, the first item
        // shows as checked, but setTemporalUnit is not called until the user taps an item. This
        // line needs temporalUnits to be non-empty, because items[0] is read whenever no item
        // matches.
        var selectedItem by remember { mutableStateOf<CheckBoxItem<TemporalUnit>?>(firstSelected ?: items[0]) }
        // selectedItem starts non-null, so selectedItems is always a one-element list here. On a
        // tap, the second argument of onItemChanged is ignored: the tapped item becomes the local
        // selection and its unit goes to the view model.
        CheckBoxLayout(
            items = items,
            selectedItems = if (selectedItem != null) listOf(selectedItem!!) else null,
            onItemChanged = { item, _ ->
                selectedItem = item
                selectTemporalUnit(item.data)
            },
            round = true,
            showIcon = true
        )
    }
}
