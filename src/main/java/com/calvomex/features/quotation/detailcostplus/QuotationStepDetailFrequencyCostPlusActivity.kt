/*
 * A cost-plus quotation step where the user picks a start and end date and enters two amounts.
 * Every edit is pushed to an injected view model, and its LiveData streams are reflected back into
 * the form. Pressing the loader button asks the view model to save a draft. When the draft is
 * emitted, the navigator opens the cost-plus taxes step through activityResultLauncher, and a
 * RESULT_OK from that step closes this screen with the same result. Back presses ask for
 * confirmation whenever the view model reports unsaved changes.
 */
package com.calvomex.features.quotation.detailcostplus

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import ui.components.ErrorBanner
import app.quotation.di.QuotationBaseActivity
import app.quotation.di.QuotationStepNavigator
import ui.binding2.DatePickerFormBinding
import app.core.extensions.addAfterTextChangedListener
import app.core.extensions.hideKeyboard
import app.core.extensions.onClick
import app.core.extensions.onFocusChange
import app.core.extensions.updateVisibility
import input.AmountKeyListener
import input.DecimalDigitsFilter
import org.koin.android.ext.android.inject
import com.calvomex.app.R
import java.util.Date

class QuotationStepDetailFrequencyCostPlusActivity : QuotationBaseActivity<DatePickerFormBinding>() {

    companion object {
        fun newIntent(context: Context): Intent = Intent(
            context,
            QuotationStepDetailFrequencyCostPlusActivity::class.java
        )
    }

    private val viewModel: QuotationStepDetailFrequencyViewModel by inject()
    private val navigator: QuotationStepNavigator by inject()

    /**
     * The launcher is registered as a property initializer, so it exists before the activity
     * starts, as the Activity Result API requires. Only RESULT_OK is handled; any other result
     * code leaves this screen open.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The success is passed on to whoever opened this screen, so a completed taxes
                // step closes the whole chain.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    override fun inflateBinding() {
        binding = DatePickerFormBinding.inflate(layoutInflater)
    }

    /**
     * The date pickers and text watchers are set up before onAmountChanged runs. That first call
     * sends the current contents of both inputs, so the view model has a total before the user
     * edits anything.
     */
    override fun handleIntent(bundle: Bundle?, intent: Intent) {
        // The context field is used later by hideKeyboardIfUnfocused, which casts it to
        // AppCompatActivity, and by the error banners.
        context = this
        initToolBar(binding.included.toolBar, false)
        setupDatePickers()
        bindTextWatchers()
        onAmountChanged()
    }

    /**
     * The keyboard is hidden only when neither amount field holds focus, so moving focus from one
     * field to the other keeps it open.
     */
    private fun hideKeyboardIfUnfocused() {
        if (!binding.startInput.hasFocus() && !binding.endInput.hasFocus()) {
            (context as AppCompatActivity).hideKeyboard()
        }
    }

    override fun onBackPressed() {
        confirmCancel()
    }

    override fun setupViews() {

        viewModel.totalState.observe(this) { state ->
            setTotalLinesView(
                earningsView = binding.composeView,
                totalTitle = getString(R.string.quotation_total_ht_title),
                totalEarnings = state.total,
                estimatedEarningsConversionRate = state.conversionRate,
                showConversion = viewModel.isCurrencyDifferent()
            ) { estimatedConversion -> showEstimatedConversionSheet(estimatedConversion) }
            // The compose total view is shown or hidden by state.showTotal each time a new total
            // state arrives.
            binding.composeView.updateVisibility(state.showTotal, true)
        }

        // An emitted draft means the save succeeded. The loader is reset first so it is not left
        // spinning while the taxes step is open.
        viewModel.draft.observe(this) {
            binding.loader.resetLoader()
            navigator.openCostPlusTaxes(this, activityResultLauncher)
        }

        viewModel.detailState.observe(this) { state ->
            binding.startDatePicker.date = state.dateBegin
            // The start date may not exceed the end date, the same rule that onValidateEndDate
            // applies when the user edits.
            binding.startDatePicker.maxDate = state.dateEnd

            binding.endDatePicker.date = state.dateEnd
            // With no start date, today becomes the earliest allowed end date, matching
            // onValidateStartDate.
            binding.endDatePicker.minDate = state.dateBegin ?: Date()

            // Once the text watchers are bound, setText also runs onAmountChanged, so these values
            // go back to the view model through updateTotal.
            binding.startInput.setText(state.estimatedTotalWorkAmount)

            binding.endLabel.text = state.labelDaysOrHour
            binding.endInputLayout.hint = state.labelEstimatedTotalWorkAmountDaysOrHoursPlaceholder
            binding.endInput.setText(state.rate)
        }

        viewModel.canSave.observe(this) {
            binding.loader.isEnabled = it
        }

        // On invalid dates the loader is reset as well, so the user can correct the dates and
        // press save again.
        viewModel.invalidDates.observe(this) { isError ->
            if (isError) {
                ErrorBanner(context, window, context.getString(R.string.quotation_end_date_error_message)).showWithDefaultColor()
                binding.loader.resetLoader()
            }
        }
    }

    private fun bindTextWatchers() {
        binding.startInput.addAfterTextChangedListener { onAmountChanged() }
        binding.endInput.addAfterTextChangedListener { onAmountChanged() }
    }

    override fun setupListeners() {
        binding.startInput.onFocusChange { _, _ -> hideKeyboardIfUnfocused() }
        binding.endInput.onFocusChange { _, _ -> hideKeyboardIfUnfocused() }
        // The loader keeps loading until a draft, a failure or an invalid-dates event resets it.
        binding.loader.onClick {
            binding.loader.startLoading()
            viewModel.saveDraft()
        }
    }

    override fun setupObservers() {
        viewModel.failure.observe(this) { throwable ->
            ErrorBanner(context, window, throwable).showWithDefaultColor()
            binding.loader.resetLoader()
        }
    }

    /**
     * When there are unsaved changes, confirming the dialog reverts the view model before going
     * back. Without changes, back proceeds immediately with no dialog.
     */
    private fun confirmCancel() {
        val hasChanges = viewModel.hasUnsavedChanges()
        if (hasChanges) {
            val dialog = ComposeDialog(
                getString(R.string.quotation_cancel_alert_title),
                getString(R.string.quotation_cancel_alert_description),
                getString(R.string.common_cancel),
                getString(R.string.common_confirm),
                { viewModel.revert(); onBackPressedDispatcher.onBackPressed() }
            )
            dialog.show(supportFragmentManager, dialog.tag)
        } else if (!hasChanges) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Clearing focus from the end input fires its focus listener, and that listener can then hide
     * the keyboard before the date picker is used.
     */
    private fun onDateClicked() {
        binding.endInputLayout.clearFocus()
        binding.endInput.clearFocus()
    }

    /**
     * The raw text of both inputs is sent as strings, including empty ones. Parsing them is left
     * to the view model's updateTotal.
     */
    private fun onAmountChanged() {
        viewModel.updateTotal(
            binding.startInput.text.toString(),
            binding.endInput.text.toString()
        )
    }

    // The start date may not be after the chosen end date
    private fun onValidateEndDate(date: Date?) {
        // The view model is updated first, then the start picker's upper bound is set to the new
        // end date. A null date clears that bound.
        viewModel.updateEndDate(date)
        binding.startDatePicker.maxDate = date
    }

    // The end date may not be before the chosen start date, or today when none is set
    private fun onValidateStartDate(date: Date?) {
        viewModel.updateStartDate(date)
        binding.endDatePicker.minDate = date ?: Date()
    }

    private fun setupDatePickers() {
        // The start amount accepts decimals but not negative values.
        binding.startInput.keyListener = AmountKeyListener(allowNegative = false, allowDecimal = true)

        binding.startDatePicker.configure(
            title = context.getString(R.string.quotation_recurrent_start_date_title),
            placeholder = "__/__/____",
            supportFragmentManager = supportFragmentManager,
            onDateChanged = ::onValidateStartDate,
            onClicked = ::onDateClicked,
            false,
            true
        )

        binding.endDatePicker.configure(
            title = context.getString(R.string.quotation_recurrent_end_date_title),
            placeholder = "__/__/____",
            supportFragmentManager = supportFragmentManager,
            onDateChanged = ::onValidateEndDate,
            onClicked = ::onDateClicked,
            false
        )

        // Unlike the start amount, the end amount accepts negative values. Its filter additionally
        // passes 2 to DecimalDigitsFilter.
        binding.endInput.keyListener = AmountKeyListener(allowNegative = true, allowDecimal = true)
        binding.endInput.filters = arrayOf(DecimalDigitsFilter(2))
    }
}
