/*
 * Runs the quote-line step of a fixed-price proposal draft: it publishes an empty-state flag, a
 * formatted total and a conversion rate through viewState, and saves the draft through the
 * repository. The live lines sit in the shared ProposalDraftState, and `lines` holds a snapshot of
 * them. That snapshot is taken at init and again after each successful save, so hasUnsavedChanges
 * and discardChanges work against it. Saving runs in viewModelScope on the injected dispatcher. On
 * success it stores the returned draft, re-snapshots and emits to draftLiveData; on failure it
 * posts a Failure.
 */
package com.calvomex.features.quotation.detailfixed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.BusinessProposalDraft
import com.calvomex.api.models.CreateOrUpdateFixedPriceBusinessProposalDraftRequest
import com.calvomex.api.models.FixedPriceBusinessProposalDraft
import com.calvomex.api.models.QuoteLineRequest
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.common.MissingResourceLinkException
import com.calvomex.app.core.data.models.common.ConversionRate
import com.calvomex.app.core.data.models.common.Failure
import app.currency.CurrencyFormatter
import app.core.extensions.formatCurrency
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import proposal.draft.ProposalDraftState
import quote.QuoteLine
import app.quotation.QuotationRepository
import session.AppSessionManager
import timber.log.Timber
import common.ui.base.ErrorHandlingViewModel

class QuotationStepLinesViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val appSessionManager: AppSessionManager,
    private val quotationDraftManager: ProposalDraftState,
    private val quotationRepository: QuotationRepository
) : ErrorHandlingViewModel() {

    val viewState = MutableLiveData<QuotationStepLinesViewState>()
    val draftLiveData = MutableLiveData<BusinessProposalDraft>()
    val lines = mutableListOf<QuoteLine>()

    init {
        // Placeholder state before any lines are read: the empty state and a zero total in the
        // draft's currency, until publishViewState replaces it.
        viewState.value = QuotationStepLinesViewState(
            showEmptyState = true,
            total = CurrencyFormatter.formatCurrency(quotationDraftManager.getCurrencyCode(), 0.0)
        )
        copyDraftLines()
    }

    /**
     * Sums quantity times unit price excluding taxes over the draft's live lines, so 2 × 50.0 plus
     * 1 × 30.0 gives 130.0; with no lines the sum is 0.0.
     */
    internal fun computeTotal(): Double {
        return quotationDraftManager.getQuoteLines()
            .map { it.request }
            .sumOf { request -> request.quantity * request.unitPriceExcludingTaxes }
    }

    // Keeps a copy of the draft's lines so edits can be detected and reverted
    fun copyDraftLines() {
        // Clearing first makes repeated calls replace the snapshot rather than append to it.
        lines.clear()
        quotationDraftManager.getQuoteLines().forEach {
            // Builds new QuoteLine and QuoteLineRequest objects from the fields, so the snapshot
            // does not share request objects with the draft.
            lines.add(QuoteLine(it.uuid, QuoteLineRequest(it.request.description, it.request.quantity, it.request.unitPriceExcludingTaxes)))
        }
    }

    fun hasUnsavedChanges(): Boolean {
        // contentEquals compares element by element, in order, using equals, so an added, removed
        // or reordered line counts as a change.
        return !quotationDraftManager.getQuoteLines().toTypedArray().contentEquals(lines.toTypedArray())
    }

    fun discardChanges() {
        // Refills the list returned by getQuoteLines with the snapshot entries; this relies on
        // each call returning the same mutable list.
        quotationDraftManager.getQuoteLines().clear()
        quotationDraftManager.getQuoteLines().addAll(lines)
    }

    fun saveDraft() {
        // Both a link and a complete request are required; if either is missing, it logs and
        // returns with no network call and no failure posted.
        val link = quotationDraftManager.getProposalLink()
        if (link == null) {
            Timber.d(MissingResourceLinkException("Cannot save link because draftsaveLink is null"))
            return
        }
        val request = quotationDraftManager.buildFixedPriceRequest() ?: run {
            Timber.e("Cannot save draft, object is no completed")
            return
        }
        // isDraftLinked decides between update and create, and both paths use the same link.
        if (quotationDraftManager.isDraftLinked()) {
            updateDraft(link, request)
        } else {
            createDraft(link, request)
        }
    }

    /**
     * Returns what isCurrencyDifferent reports for the profile's currency code.
     */
    fun isCurrencyCompatible() = quotationDraftManager.isCurrencyDifferent(appSessionManager.profile.currencyCode)

    fun publishViewState() {
        val total = computeTotal()
        // The rate is null when the draft has no exchange rate, and it is passed to
        // ConversionRate.withAmount as is.
        val conversionRate = quotationDraftManager.getExchangeRate()?.exchangeRate
        // The empty state shows exactly when the draft has no lines; the total uses the draft's
        // currency, and the conversion uses the profile's currency.
        viewState.value = QuotationStepLinesViewState(
            quotationDraftManager.getQuoteLines().size == 0,
            total.formatCurrency(quotationDraftManager.getCurrencyCode()),
            ConversionRate.withAmount(appSessionManager.profile.currencyCode, total, conversionRate)
        )
    }

    private fun createDraft(
        proposalLink: ResourceLink,
        request: CreateOrUpdateFixedPriceBusinessProposalDraftRequest
    ) {
        viewModelScope.launch(dispatcher) {
            val result = quotationRepository.createFixedProposalDraft(proposalLink, request)
            if (result.isSuccessStatus) {
                // Storing the returned draft before copyDraftLines lets the new snapshot track the
                // saved state.
                quotationDraftManager.setExistingFixedDraft(result.data as FixedPriceBusinessProposalDraft)
                copyDraftLines()
                draftLiveData.value = result.data
            } else {
                failure.value = Failure(result)
            }
        }
    }

    /**
     * Same flow as createDraft, but it calls updateFixedProposalDraft.
     */
    private fun updateDraft(
        proposalLink: ResourceLink,
        request: CreateOrUpdateFixedPriceBusinessProposalDraftRequest
    ) {
        viewModelScope.launch(dispatcher) {
            val result = quotationRepository.updateFixedProposalDraft(proposalLink, request)
            if (result.isSuccessStatus) {
                quotationDraftManager.setExistingFixedDraft(result.data as FixedPriceBusinessProposalDraft)
                copyDraftLines()
                draftLiveData.value = result.data
            } else {
                failure.value = Failure(result)
            }
        }
    }

    data class QuotationStepLinesViewState(
        val showEmptyState: Boolean = true,
        val total: String = "",
        val conversionRate: ConversionRate = ConversionRate("", "")
    )
}
