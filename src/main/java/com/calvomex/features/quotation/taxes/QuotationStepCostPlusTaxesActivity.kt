/*
 * Quotation screen that shows monthly totals around a list of editable tax rows and sends edited
 * tax rates back through CostPlusTaxesViewModel. Every view state from the view model clears the
 * bottom bar and rebuilds it in a fixed order: total without tax, one input row per tax, total
 * with tax, first-months fees, monthly earnings, then the total line in the compose view. A change
 * in any row's input swaps the action button for the loader. Tapping the loader turns the rows
 * into TaxRequest objects and saves them. Tapping the action button resets the step, returns
 * RESULT_OK and closes the screen.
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

class QuotationStepCostPlusTaxesActivity : QuotationBaseActivity<LoaderButtonBinding>() {

    companion object IntentFactory {

        fun createIntent(context: Context): Intent {
            return Intent(context, QuotationStepCostPlusTaxesActivity::class.java)
        }
    }

    private val taxesViewModel: CostPlusTaxesViewModel by viewModel()
    /**
     * Input rows in display order. submitTaxes reads this list, so it is cleared together with the
     * bottom bar on each rebuild; otherwise rows from an earlier state would be submitted again.
     */
    private val taxRows = ArrayList<QuotationTaxeInputItemView>()

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // Sets the base activity's context property, which the error banner and the
        // earnings-per-month title later read.
        context = this
        initToolBar(
            binding.included.toolBar
        )
    }

    override fun setupViews() {
        // Each emission rebuilds the whole bottom bar from scratch, so a new state after a save
        // also returns the screen to its ready state.
        taxesViewModel.viewState.observe(this) { viewState ->
            resetTaxes()

            binding.bottomBar.addView(
                TitlePriceView(
                    activity = this,
                    title = getString(R.string.quotation_total_per_month_without_taxes_title),
                    price = viewState.totalPerMonthWithoutTax,
                    isAmountBold = true
                )
            )

            addTaxRows(viewState.taxes,
                isShowReason =  viewState.showTaxesNotUpdatableReasons,
                reason = viewState.taxesNotUpdatableReason)


            binding.bottomBar.addView(
                TitlePriceView(
                    activity = this,
                    title = getString(R.string.quotation_total_per_month_with_taxes_title),
                    price = viewState.totalPerMonthWithTax,
                    isAmountBold = true,
                )
            )

            // An empty label hides the disclaimer under the first-months fees row.
            val eligibleToFutureReducedFeesLabel = viewState.eligibleToFuturReducedFeesLabel

            binding.bottomBar.addView(
                TitlePriceView(
                    activity = this,
                    title = viewState.firstMonthsFeesDescription,
                    price = viewState.freelancerFeeAmountPerMonthIncludingTaxes,
                    isAmountBold = false,
                    isDisclaimerVisible = eligibleToFutureReducedFeesLabel.isNotEmpty(),
                    disclaimerText = eligibleToFutureReducedFeesLabel,
                )
            )

            binding.bottomBar.addView(
                TitlePriceView(
                    activity = this,
                    title = context.getString(R.string.quotation_earnings_per_month_with_taxes_title),
                    price = viewState.earningPerMonthTotal,
                    isAmountBold = true,
                )
            )

            // The callback receives a rate and opens the estimated conversion sheet with it.
            setTotalLinesView(
                binding.composeView,
                getString(R.string.quotation_earnings_total_with_taxes_title),
                viewState.earningTotal,
                viewState.conversionRate,
                taxesViewModel.isCurrencyEligible()
            ) { rate -> showEstimatedConversionSheet(rate) }
        }
    }

    override fun setupListeners() {
        binding.actionButton.onClick {
            // The step is reset before the result is set and the screen finishes.
            taxesViewModel.resetStep()
            setResult(RESULT_OK)
            finish()
        }

        binding.loader.onClick {
            // The loader keeps spinning until a failure arrives or a new view state runs
            // resetTaxes.
            binding.loader.startLoading()
            submitTaxes()
        }

    }

    /**
     * Order matters: the rows and views are dropped first, then the ready state and a reset loader
     * are restored for the fresh content.
     */
    private fun resetTaxes() {
        taxRows.clear()
        binding.bottomBar.removeAllViews()
        showReadyState()
        binding.loader.resetLoader()
    }

    override fun inflateBinding() {
        binding = LoaderButtonBinding.inflate(layoutInflater)
    }

    /**
     * Once any rate is edited, the action button is hidden, so the user must submit through the
     * loader before continuing.
     */
    private fun onInputChanged() {
        showLoadingState()
    }

    /**
     * Builds one request per row, in display order. For example, two rows give an array of two
     * TaxRequest objects, each with the row's tax type and its current input value.
     */
    private fun submitTaxes() {
        val savePrices = ArrayList<TaxRequest>()
        taxRows.forEach {
            savePrices.add(
                TaxRequest(
                    type = it.taxResource.type,
                    taxRateInPercent = it.inputValue
                )
            )
        }
        taxesViewModel.saveTaxes(savePrices.toTypedArray())
    }

    override fun setupObservers() {
        // A failure only resets the loader. The rows and the loading layout stay as they were, so
        // the user can resubmit.
        taxesViewModel.failure.observe(this) { error ->
            ErrorBanner(context = context, window = window, error = error).showWithColor()
            binding.loader.resetLoader()
        }
    }

    private fun showReadyState() {
        binding.actionButton.show()
        binding.loader.hide()
        binding.composeView.show()
    }

    private fun showLoadingState() {
        binding.actionButton.hide()
        binding.loader.show()
        binding.composeView.hide()

    }

    /**
     * The reason is attached only to the last row. With three taxes, only index 2 receives it, and
     * with an empty array no row is added and the reason is never shown.
     */
    private fun addTaxRows(taxes: Array<TaxResource>, isShowReason: Boolean, reason: String?) {
        taxes.forEachIndexed { index, it ->
            val titlePriceView = if(isShowReason && index == taxes.size -1) {
                // if last item and isShowReason is true, we add the Reason
                QuotationTaxeInputItemView(
                    context = this,
                    taxRes = it,
                    valueChanged = ::onInputChanged,
                    isUpdatable = it.updatable,
                    isShowReason = true,
                    reason = reason
                )
            } else {
                QuotationTaxeInputItemView(
                    context = this,
                    taxRes = it,
                    valueChanged = ::onInputChanged,
                    isUpdatable = it.updatable
                )
            }
            taxRows.add(titlePriceView)
            binding.bottomBar.addView(titlePriceView)
        }
    }
}
