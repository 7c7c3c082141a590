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
     * Registered as a property initializer, so it exists before the activity starts. When the
     * taxes step returns RESULT_OK, that result is passed back and this screen closes too. Any
     * other result leaves the user here.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    override fun inflateBinding() =
        binding = DatePickerFormBinding.inflate(layoutInflater)

    override fun handleIntent(bundle: Bundle?, intent: Intent) {
        context = this
        initToolBar(binding.header.toolBar, false)
        setupDatePickers()
        bindTextWatchers()
        // Sends the current field contents to the view model once at start, before any typing has
        // fired the watchers.
        onAmountChanged()
    }

    private fun hideKeyboardIfUnfocused() {
        // The keyboard stays open while focus moves between the two amount fields.
        if (!binding.txtInputEstimatedTotalWorkAmount.hasFocus() && !binding.txtInputPrice.hasFocus()) {
            (context as AppCompatActivity).hideKeyboard()
        }
    }

    override fun onBackPressed() {
        // Back always goes through the unsaved-changes check.
        confirmCancel()
    }

    override fun setupViews() {

        viewModel.totalState().observe(this) { state ->
            setTotalLinesView(
                composeView = binding.earningsView,
                totalLineText = getString(R.string.quotation_total_ht_title),
                totalLinesValue = state.total,
                totalInEuroValue = state.rate,
                isDetailsShown = viewModel.isTotalLinesVisible()
            ) { estimatedConversion -> showEstimatedConversionSheet(estimatedConversion) }
            binding.earningsView.updateVisibility(state.visible, true)
        }

        viewModel.draftCreated().observe(this) {
            // The loader is reset before navigating, so the button is idle if the user comes back.
            binding.btnValidateQuotation.resetLoader()
            navigator.openCostPlusTaxes(this, activityResultLauncher)
        }

        viewModel.detailState().observe(this) { state ->
            binding.datePickerProjectStartDate.setDate(state.startDate)
            binding.datePickerProjectStartDate.setMaxDate(state.endDate)

            binding.datePickerProjectEndDate.setDate(state.endDate)
            // With no start date, the end date cannot be earlier than today.
            binding.datePickerProjectEndDate.setMinDate(state.startDate ?: Date())

            // Once the text watchers are bound, setText also runs onAmountChanged, so these values
            // go back to the view model through updateAmounts.
            binding.txtInputEstimatedTotalWorkAmount.setText(state.workAmount)

            binding.endLabel.text = state.endLabel
            binding.endInputLayout.hint = state.endHint
            binding.txtInputPrice.setText(state.price)
        }

        viewModel.isButtonEnabled().observe(this) {
            binding.btnValidateQuotation.setEnabled(it)
        }

        viewModel.endDateError().observe(this) { isError ->
            if (isError) {
                ErrorBanner(context, window, context.getString(R.string.quotation_end_date_error_message)).show()
                binding.btnValidateQuotation.resetLoader()
            }
        }
    }

    private fun bindTextWatchers() {
        binding.txtInputEstimatedTotalWorkAmount.addAfterTextChangedListener { onAmountChanged() }
        binding.txtInputPrice.addAfterTextChangedListener { onAmountChanged() }
    }

    override fun bindActions() {
        binding.txtInputEstimatedTotalWorkAmount.onFocusChange { _, _ -> hideKeyboardIfUnfocused() }
        binding.txtInputPrice.onFocusChange { _, _ -> hideKeyboardIfUnfocused() }
        binding.btnValidateQuotation.onClick {
            // The loader is stopped on every outcome: draft created, end date error and failure.
            binding.btnValidateQuotation.startLoading()
            viewModel.validateQuotation()
        }
    }

    override fun setupObservers() {
        viewModel.failure.observe(this) { throwable ->
            ErrorBanner(context, window, throwable).show()
            binding.btnValidateQuotation.resetLoader()
        }
    }

    private fun confirmCancel() {
        val hasChanges = viewModel.hasChanges()
        if (hasChanges) {
            // Confirming discards the changes before leaving.
            val dialog = ComposeDialog(
                getString(R.string.quotation_cancel_alert_title),
                getString(R.string.quotation_cancel_alert_description),
                getString(R.string.common_cancel),
                getString(R.string.common_confirm),
                { viewModel.discardChanges(); onBackPressedDispatcher.onBackPressed() }
            )
            dialog.show(supportFragmentManager, dialog.tag)
        } else if (!hasChanges) {
            // With nothing to lose, the screen closes without a prompt.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun onDateClicked() {
        // Clearing focus lets the focus listeners hide the keyboard after the picker is dismissed.
        binding.endInputLayout.clearFocus()
        binding.txtInputPrice.clearFocus()
    }

    private fun onAmountChanged() {
        viewModel.updateAmounts(
            binding.txtInputEstimatedTotalWorkAmount.text.toString(),
            binding.txtInputPrice.text.toString()
        )
    }

    // The start date may not be after the chosen end date
    private fun onValidateEndDate(date: Date?) {
        // The view model is updated first, then the start picker is capped at the new end date.
        viewModel.updateEndDate(date)
        binding.datePickerProjectStartDate.setMaxDate(date)
    }

    // The end date may not be before the chosen start date, or today when none is set
    private fun onValidateStartDate(date: Date?) {
        viewModel.updateStartDate(date)
        binding.datePickerProjectEndDate.setMinDate(date ?: Date())
    }

    private fun setupDatePickers() {
        // The work amount cannot be negative, but it can have decimals.
        binding.txtInputEstimatedTotalWorkAmount.keyListener = AmountKeyListener(allowNegative = false, allowDecimal = true)

        binding.datePickerProjectStartDate.configure(
            titleText = context.getString(R.string.quotation_recurrent_start_date_title),
            hint = "__/__/____",
            fragmentManager = supportFragmentManager,
            onDateChange = ::onValidateStartDate,
            onDismissDialog = ::onDateClicked,
            false,
            true
        )

        binding.datePickerProjectEndDate.configure(
            titleText = context.getString(R.string.quotation_recurrent_end_date_title),
            hint = "__/__/____",
            fragmentManager = supportFragmentManager,
            onDateChange = ::onValidateEndDate,
            onDismissDialog = ::onDateClicked,
            false
        )

        // The price may be negative. It is limited to two decimal places.
        binding.txtInputPrice.keyListener = AmountKeyListener(allowNegative = true, allowDecimal = true)
        binding.txtInputPrice.filters = arrayOf(DecimalDigitsFilter(2))
    }
}
