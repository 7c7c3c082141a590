/*
 * Shows a quotation step where the user edits tax rates and sees the resulting totals, fees and
 * earnings. Each viewState emission from the view model rebuilds the bottom bar and puts the
 * screen back in its editable state. A row's change callback switches the screen to a refreshing
 * state in which the loader replaces the action button. Tapping the loader sends every row's
 * current input through saveTaxes. A failure shows an error banner and resets the loader.
 */
package com.calvomex.features.quotation.taxes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.quotation.di.QuotationBaseActivity
import com.calvomex.api.models.TaxRequest
import com.calvomex.api.models.TaxResource
import ui.binding2.LoaderButtonBinding
import ui.components.ErrorBanner
import app.core.extensions.hide
import app.core.extensions.onClick
import app.core.extensions.show
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import quotation.taxes.ui.QuotationTaxeInputItemView
import quotation.taxes.ui.TitlePriceView

class QuotationStepFixedTaxesActivity : QuotationBaseActivity<LoaderButtonBinding>() {


    private val viewModel: QuotationStepFixedTaxesViewModel by viewModel()
    /**
     * Rows in display order, kept so submitTaxes can read their inputs; cleared and refilled on
     * each emission so it matches the bottom bar.
     */
    private val taxRows = mutableListOf<QuotationTaxeInputItemView>()

    override fun setupObservers() {
        viewModel.failure.observe(this) { failure ->
            ErrorBanner(
                context = context,
                window = window,
                error = failure
            ).showWithDefaultColor().apply {
                // Resetting the loader after a failure lets the user tap it again to retry.
                binding.loader.resetLoader()
            }
        }
    }

    override fun setupViews() {
        // The order of the addView calls fixes the on-screen order: subtotal, tax rows, total with
        // tax, fee excluding taxes, then fee including taxes.
        viewModel.viewState.observe(this) { state ->
            resetTaxViews()
            binding.bottomBar.addView(
                TitlePriceView(
                    this,
                    getString(R.string.quotation_taxes_total_without_taxes_title),
                    state.totalWithoutTax,
                    isAmountBold = true
                )
            )
            addTaxRows(
                state.taxes,
                state.showTaxesNotUpdatableReasons,
                state.taxesNotUpdatableReason
            )
            binding.bottomBar.addView(
                TitlePriceView(
                    this,
                    getString(R.string.quotation_taxes_total_with_taxes_title),
                    state.totalWithTax,
                    isAmountBold = true
                )
            )
            // This row takes the fee rate itself as its title rather than a string resource.
            binding.bottomBar.addView(
                TitlePriceView(
                    this@QuotationStepFixedTaxesActivity,
                    state.freelancerFeeRateInPercent,
                    state.freelancerFeeAmountExcludingTaxes
                )
            )
            binding.bottomBar.addView(
                TitlePriceView(
                    this,
                    getString(R.string.quotation_platform_fees_with_taxes_title),
                    state.freelancerFeeAmountIncludingTaxes
                )
            )
            setTotalLinesView(
                binding.composeView,
                getString(R.string.quotation_earnings_total_with_taxes_title),
                state.earning,
                state.conversionRate,
                viewModel.isDraftCurrencyValid(),
                onClick = { rate ->
                    showEstimatedConversionSheet(rate)
                }
            )
        }
    }

    override fun setupListeners() {
        // Saves the step and returns RESULT_OK without sending taxes; the button is hidden while
        // inputs await a refresh.
        binding.actionButton.onClick {
            viewModel.saveCurrentStep()
            setResult(RESULT_OK)
            finish()
        }
        binding.loader.onClick {
            // The loader stays in its loading state until a new viewState resets it or a failure
            // banner does.
            binding.loader.startLoading()
            submitTaxes()
        }
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        context = this
        initToolBar(binding.included.toolBar)
    }

    override fun inflateBinding() {
        binding = LoaderButtonBinding.inflate(this.layoutInflater)
    }

    /**
     * Clearing taxRows here keeps stale rows out of the next submission.
     */
    private fun resetTaxViews() {
        taxRows.clear()
        binding.bottomBar.removeAllViews()
        showEditableState()
        binding.loader.resetLoader()
    }

    private fun addTaxRows(
        taxes: Array<TaxResource>,
        showTaxesNotUpdatableReasons: Boolean,
        taxesNotUpdatableReason: String?
    ) {
        // With three taxes and showTaxesNotUpdatableReasons true, only the row at index 2 gets the
        // reason; an empty array adds no rows.
        taxes.forEachIndexed { index, tax ->
            // Only the last row carries the reason why taxes cannot be updated
            val view = if (showTaxesNotUpdatableReasons && index == taxes.size - 1)
                QuotationTaxeInputItemView(this, tax, ::onInputChanged, tax.updatable, true, taxesNotUpdatableReason)
            else
                QuotationTaxeInputItemView(this, tax, ::onInputChanged, tax.updatable)

            taxRows.add(view)
            binding.bottomBar.addView(view)
        }
    }

    private fun onInputChanged() {
        showRefreshingState()
    }

    private fun showEditableState() {
        binding.actionButton.show()
        binding.loader.hide()
        binding.composeView.show()
    }

    private fun showRefreshingState() {
        binding.apply {
            actionButton.hide()
            loader.show()
            composeView.hide()
        }
    }

    /**
     * Each request pairs the row's tax type with its current input, in the same order as the rows
     * are shown.
     */
    private fun submitTaxes() {
        viewModel.saveTaxes(
            taxes = taxRows.map {
                TaxRequest(
                    type = it.taxResource.type,
                    taxRateInPercent = it.inputValue
                )
            }.toTypedArray()
        )
    }

    companion object {
        /**
         * The intent carries no extras, so the screen's data comes entirely from the view model.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, QuotationStepFixedTaxesActivity::class.java)
        }
    }
}
