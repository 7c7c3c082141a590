/*
 * Shows the billing summary of a fixed-price proposal draft held in the shared ProposalDraftState
 * and saves the user's tax choices back to the server. On creation, loadDraft reads the draft,
 * formats its amounts in the draft's currency, converts the freelancer earnings to the profile's
 * currency and publishes one QuotationStepTaxesViewState. saveTaxes builds a request from the
 * chosen taxes and sends it through the repository on the injected dispatcher. A successful reply
 * replaces the shared draft and runs loadDraft again to refresh the view, while an error reply is
 * posted to failure.
 */
package com.calvomex.features.quotation.taxes

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.CreateOrUpdateFixedPriceBusinessProposalDraftRequest
import com.calvomex.api.models.FixedPriceBusinessProposalDraft
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.TaxRequest
import com.calvomex.api.models.TaxResource
import com.calvomex.app.core.common.MissingResourceLinkException
import com.calvomex.app.core.data.models.common.ConversionRate
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.quotation.getLabel
import app.core.extensions.formatCurrency
import app.core.extensions.formatDecimal
import app.core.extensions.normalize
import app.quotation.QuotationRepository
import app.resource.ResourceConstants
import checklist.CheckListStep
import common.ui.base.ErrorHandlingViewModel
import proposal.draft.ProposalDraftState
import session.AppSessionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

class QuotationStepFixedTaxesViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val quotationDraftManager: ProposalDraftState,
    private val quotationRepository: QuotationRepository
) :
    ErrorHandlingViewModel() {
    /**
     * This is the step that saveCurrentStep marks as validated in the shared draft state.
     */
    private val currentStep = CheckListStep.STEP_MISSION_DETAIL
    val viewState = MutableLiveData<QuotationStepTaxesViewState>()

    init {
        loadDraft()
    }

    private fun loadDraft() {
        // The `as` cast throws ClassCastException unless the shared draft is a
        // FixedPriceBusinessProposalDraft, so a fixed-price draft must be set before this view
        // model is created.
        val fixedPriceDraft = quotationDraftManager.getDraft() as FixedPriceBusinessProposalDraft
        fixedPriceDraft.run {
            // No view state is published while the draft has no billing details
            val billingDetails = billingDetails ?: return
            val totalAmountWithoutTax = billingDetails.totalAmountExcludingTaxes.formatCurrency(currencyCode)
            val totalAmountWithTax = billingDetails.totalAmountIncludingTaxes.formatCurrency(currencyCode)
            val freelancerEarnings = billingDetails.freelancerEarnings.formatCurrency(currencyCode)
            val freelancerFeeAmountIncludingTaxes = billingDetails.freelancerFeeAmountIncludingTaxes.formatCurrency(currencyCode)
            val freelancerFeeAmountExcludingTaxes = billingDetails.freelancerFeeAmountExcludingTaxes.formatCurrency(currencyCode)
            // The fee rate is formatted as a decimal, placed into the string resource's label and
            // then passed through normalize.
            val freelancerFeeRateInPercent =
                context.getString(ResourceConstants.freelancerFeeRateLabel, billingDetails.freelancerFeeRateInPercent.formatDecimal(true))
                    .normalize()
            // Earnings are paired with the profile's currency and the draft's exchange rate, which
            // may be null when no rate has been loaded.
            val convertedAmount = ConversionRate.withAmount(
                appSessionManager.profile.currencyCode,
                billingDetails.freelancerEarnings,
                quotationDraftManager.getExchangeRate()?.exchangeRate
            )
            // Both values keep their hidden and empty defaults unless the draft has a reason and
            // that reason yields a non-null label.
            var showTaxesNotUpdatableReasons = false
            var taxesNotUpdatableReasonLabel = ""
            taxesNotUpdatableReason?.getLabel(context)?.let {
                taxesNotUpdatableReasonLabel = it
                showTaxesNotUpdatableReasons = true
            }

            viewState.value = QuotationStepTaxesViewState(
                totalWithoutTax = totalAmountWithoutTax,
                totalWithTax = totalAmountWithTax,
                earning = freelancerEarnings,
                freelancerFeeAmountIncludingTaxes = freelancerFeeAmountIncludingTaxes,
                freelancerFeeAmountExcludingTaxes = freelancerFeeAmountExcludingTaxes,
                freelancerFeeRateInPercent = freelancerFeeRateInPercent,
                taxes = taxes,
                showTaxesNotUpdatableReasons = showTaxesNotUpdatableReasons,
                taxesNotUpdatableReason = taxesNotUpdatableReasonLabel,
                conversionRate = convertedAmount
            )
        }
    }

    /**
     * Nothing is sent when the draft has no proposal link or buildFixedPriceRequest returns null.
     * Each case is only logged, so the view receives no state or failure.
     */
    fun saveTaxes(taxes: Array<TaxRequest>) {
        quotationDraftManager.getProposalLink().run {
            if (this == null) {
                Timber.d(MissingResourceLinkException("Cannot save link because draftsaveLink is null"))
            } else {
                val fixedPriceDraft = quotationDraftManager.buildFixedPriceRequest(taxes)
                if (fixedPriceDraft != null) {
                    updateDraft(this, fixedPriceDraft)
                } else {
                    Timber.e("Cannot save draft, object is no completed")
                }
            }
        }
    }

    /**
     * Delegates to the draft state's comparison against the profile's currency code.
     */
    fun isDraftCurrencyValid(): Boolean =
        quotationDraftManager.isCurrencyDifferent(appSessionManager.profile.currencyCode)

    private fun updateDraft(
        saveLink: ResourceLink,
        request: CreateOrUpdateFixedPriceBusinessProposalDraftRequest
    ) {
        // The request runs on the injected dispatcher and is cancelled along with the view model's
        // scope.
        viewModelScope.launch(dispatcher) {
            quotationRepository.updateFixedProposalDraft(saveLink, request)
                .also {
                    if (it.isSuccessStatus) {
                        // The returned draft replaces the shared one before loadDraft runs, so the
                        // republished amounts and taxes come from the server's response rather
                        // than the local request.
                        val draft = it.data as FixedPriceBusinessProposalDraft
                        quotationDraftManager.setExistingFixedDraft(draft)
                        loadDraft()
                    } else {
                        // Wraps the unsuccessful response in a Failure for the error handling of
                        // the base view model.
                        failure.value = Failure(it)
                    }
                }
        }
    }

    fun saveCurrentStep() {
        quotationDraftManager.validateStep(currentStep)
    }

    /**
     * Amounts arrive as strings already formatted in the draft's currency, so the screen does no
     * number formatting of its own.
     */
    data class QuotationStepTaxesViewState(
        val totalWithoutTax: String,
        val totalWithTax: String,
        val earning: String,
        val freelancerFeeAmountIncludingTaxes: String,
        val freelancerFeeAmountExcludingTaxes: String,
        val freelancerFeeRateInPercent: String,
        val taxes: Array<TaxResource>,
        val showTaxesNotUpdatableReasons: Boolean,
        val taxesNotUpdatableReason: String,
        val conversionRate: ConversionRate
    )
}
