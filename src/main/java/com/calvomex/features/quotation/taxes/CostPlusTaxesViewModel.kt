/*
 * Turns the cost-plus proposal draft held by the draft manager into formatted display text for the
 * taxes step, and saves edited tax lines back to the server. The view state is built at
 * construction from the current draft. saveTaxes builds an update request through the draft
 * manager and sends it through the repository in a coroutine. On success the returned draft
 * replaces the stored one and the view state is rebuilt. On a failed status a Failure is posted to
 * the inherited failure LiveData.
 */
package com.calvomex.features.quotation.taxes

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.CostPlusBusinessProposalDraft
import com.calvomex.api.models.CreateOrUpdateCostPlusBusinessProposalDraftRequest
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.TaxRequest
import com.calvomex.api.models.TaxResource
import com.calvomex.app.core.common.MissingResourceLinkException
import com.calvomex.app.core.data.models.common.ConversionRate
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.quotation.getLabel
import app.core.extensions.formatCurrency
import app.quotation.QuotationRepository
import com.calvomex.app.R
import checklist.CheckListStep
import common.ui.base.ErrorHandlingViewModel
import proposal.draft.ProposalDraftState
import session.AppSessionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The view model keeps no draft of its own: every read goes through quotationDraftManager, so the
 * state always reflects whatever draft the manager holds when buildViewState runs.
 */
class CostPlusTaxesViewModel(private val dispatcher: CoroutineDispatcher, private val context: Context, private val appSessionManager: AppSessionManager, private val quotationDraftManager: ProposalDraftState, private val quotationRepository: QuotationRepository) : ErrorHandlingViewModel() {
    /**
     * A fresh state object is assigned at init and after each successful save, so observers get
     * one emission per rebuild.
     */
    val viewState = MutableLiveData<QuotationStepTaxesViewState>()
    private val step = CheckListStep.STEP_MISSION_DETAIL

    /**
     * Because this runs at construction, the manager must already hold a cost-plus draft when the
     * view model is created.
     */
    init {
        buildViewState()
    }

    private fun buildViewState() {
        // The cast throws ClassCastException if the stored draft is of another type.
        val quotationDraft = quotationDraftManager.getDraft() as CostPlusBusinessProposalDraft

        val earningsEstimate = quotationDraft.earningsEstimate
        // Arguments are positional and must follow the field order of QuotationStepTaxesViewState.
        // With a minimum present, the monthly text shows both the minimum and the maximum through
        // monthly_amount_range; otherwise only the maximum is shown. A missing first-months fee is
        // formatted as 0.0, and a missing fees message becomes an empty string.
        viewState.value = QuotationStepTaxesViewState(
                earningsEstimate.monthlyAmountExcludingTaxes.formatCurrency(quotationDraft.currencyCode),
                earningsEstimate.monthlyAmountIncludingTaxes.formatCurrency(quotationDraft.currencyCode),
                earningsEstimate.totalAmountToBeReceived.formatCurrency(quotationDraft.currencyCode),
                if (earningsEstimate.minMonthlyAmountToBeReceived != null) context.getString(
                        R.string.monthly_amount_range,
                        earningsEstimate.minMonthlyAmountToBeReceived!!.formatCurrency(quotationDraft.currencyCode),
                        earningsEstimate.maxMonthlyAmountToBeReceived.formatCurrency(quotationDraft.currencyCode)
                ) else earningsEstimate.maxMonthlyAmountToBeReceived.formatCurrency(quotationDraft.currencyCode),
                earningsEstimate.nextMonthsFeesMessage ?: "",
                (earningsEstimate.firstMonthsFeesAmountIncludingTaxes ?: 0.0).formatCurrency(quotationDraft.currencyCode),
                quotationDraft.taxes,
                quotationDraft.taxesNotUpdatableReason != null,
                quotationDraft.taxesNotUpdatableReason?.getLabel(context) ?: "",
                earningsEstimate.firstMonthsFeesDescription,
                ConversionRate.withAmount(appSessionManager.profile.currencyCode, earningsEstimate.totalAmountToBeReceived, quotationDraftManager.getExchangeRate()?.exchangeRate)
        )
    }

    /**
     * Both guards only log and return, so the UI gets no failure signal when the link or the
     * request is missing.
     */
    fun saveTaxes(taxItems: Array<TaxRequest>) {
        val draftSaveLink = quotationDraftManager.getProposalLink()
        if (draftSaveLink == null) {
            Timber.d(MissingResourceLinkException("Cannot save link because draftsaveLink is null"))
            return
        }

        val draftRequest = quotationDraftManager.buildCostPlusRequest(taxItems)
        if (draftRequest == null) {
            Timber.e("Cannot save draft, object is no completed")
            return
        }

        updateDraft(draftSaveLink, draftRequest)
    }

    /**
     * Compares the draft's currency against the signed-in profile's currency.
     */
    fun isCurrencyEligible(): Boolean = quotationDraftManager.isCurrencyDifferent(appSessionManager.profile.currencyCode)

    private fun updateDraft(draftSaveLink: ResourceLink, draftRequest: CreateOrUpdateCostPlusBusinessProposalDraftRequest) {
        // The coroutine runs on the injected dispatcher and is cancelled when viewModelScope is
        // cleared.
        viewModelScope.launch(dispatcher) {
            val response = quotationRepository.updateCostPlusProposalDraft(draftSaveLink, draftRequest)
            // A non-success status skips the draft update, so the previous view state stays in
            // place.
            if (response.isSuccessStatus) {
                // The returned draft must be stored before buildViewState, because the rebuild
                // reads the draft from the manager.
                quotationDraftManager.setExistingCostPlusDraft(response.data as CostPlusBusinessProposalDraft)
                buildViewState()
            } else failure.value =
                Failure(response)
        }
    }

    /**
     * Validates the mission-detail step: the draft advances a step unless already past it.
     */
    fun resetStep() {
        quotationDraftManager.validateStep(step)
    }

    /**
     * Amounts arrive as preformatted strings. The taxes field is an array, so the generated equals
     * compares it by reference.
     */
    data class QuotationStepTaxesViewState(
            val totalPerMonthWithoutTax: String,
            val totalPerMonthWithTax: String,
            val earningTotal: String,
            val earningPerMonthTotal: String,
            val eligibleToFuturReducedFeesLabel: String,
            val freelancerFeeAmountPerMonthIncludingTaxes: String,
            val taxes: Array<TaxResource>,
            val showTaxesNotUpdatableReasons: Boolean,
            val taxesNotUpdatableReason: String,
            val firstMonthsFeesDescription: String,
            val conversionRate: ConversionRate)
}
