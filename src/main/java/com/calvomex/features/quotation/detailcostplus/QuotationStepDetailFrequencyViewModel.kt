/*
 * Edits the schedule and pricing of the draft's cost-plus details and saves the whole cost-plus
 * draft through QuotationRepository. Construction snapshots the current details, formats the
 * loaded rate and work amount into detailState with day or hour labels, then runs updateTotal to
 * seed the total. Dates are written straight into the shared ProposalDraftState, while rate and
 * work amount arrive as text through updateTotal, which recomputes the total; each path refreshes
 * canSave. saveDraft checks the date order and the proposal link, then creates or updates the
 * remote draft on a coroutine and publishes the result to draft or failure.
 */
package com.calvomex.features.quotation.detailcostplus

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.BusinessProposalDraft
import com.calvomex.api.models.CostPlusBusinessProposalDraft
import com.calvomex.api.models.CreateOrUpdateCostPlusBusinessProposalDraftRequest
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.TemporalUnit
import com.calvomex.app.core.common.MissingResourceLinkException
import com.calvomex.app.core.data.models.common.ConversionRate
import com.calvomex.app.core.data.models.common.Failure
import app.core.extensions.formatCurrency
import app.core.extensions.formatDecimal
import app.core.extensions.EmailValidator
import app.currency.CurrencyFormatter
import app.quotation.QuotationRepository
import costplus.CostPlusDetails
import proposal.draft.ProposalDraftState
import session.AppSessionManager
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.app.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date

class QuotationStepDetailFrequencyViewModel constructor(
        private val dispatcher: CoroutineDispatcher,
        private val context: Context,
        val appSessionManager: AppSessionManager,
        private val quotationDraftManager: ProposalDraftState,
        private val quotationRepository: QuotationRepository
) : ErrorHandlingViewModel() {


    /**
     * Compares start date, rate, end date and estimated work amount with the snapshot. Unit and
     * label are not checked, and the result is false when either the snapshot or the current
     * details are missing.
     */
    fun hasUnsavedChanges(): Boolean {
        val current = quotationDraftManager.getCostPlusDetails()
        if (initialDetails != null && current != null) {
            if (initialDetails?.startDate != current.startDate) return true
            if (initialDetails?.rate != current.rate) return true
            if (initialDetails?.endDate != current.endDate) return true
            if (initialDetails?.estimatedTotal != current.estimatedTotal) return true
        }
        return false
    }

    /**
     * Last product of work amount and rate computed by updateTotal; canSave requires it to be
     * above zero.
     */
    private var totalAmount = 0.0
    val totalState = MutableLiveData<QuotationTotalViewState>()
    val draft = MutableLiveData<BusinessProposalDraft>()
    val detailState = MutableLiveData<QuotationDetailViewState>()
    val canSave = MutableLiveData<Boolean>()
    val invalidDates = MutableLiveData<Boolean>()
    /**
     * Separate object copied from the draft's details at start, so in-place edits do not change
     * it. revert puts it back into the draft.
     */
    private var initialDetails: CostPlusDetails? = null

    data class QuotationTotalViewState(
            val showTotal: Boolean,
            val total: String,
            val conversionRate: ConversionRate
    )

    data class QuotationDetailViewState(
            val dateBegin: Date?,
            val labelEstimatedTotalWorkAmountDaysOrHoursPlaceholder: String,
            val rate: String,
            val labelDaysOrHour: String,
            val dateEnd: Date?,
            val estimatedTotalWorkAmount: String
    )

    init {
        val costPlusDetails = quotationDraftManager.getCostPlusDetails()
        costPlusDetails?.let { initialDetails = CostPlusDetails(costPlusDetails.unit, costPlusDetails.label, costPlusDetails.description, costPlusDetails.rate, costPlusDetails.startDate, costPlusDetails.endDate, costPlusDetails.estimatedTotal) }

        /**
         * A stored zero is treated as absent, so the input field starts blank rather than showing
         * 0.
         */
        val estimatedTotalWorkAmount = costPlusDetails?.estimatedTotal?.takeIf { it != 0.0 }
        val rate = quotationDraftManager.getCostPlusDetails()?.rate?.takeIf { it != 0.0 }
        val startDate = quotationDraftManager.getCostPlusDetails()?.startDate
        val endDate = quotationDraftManager.getCostPlusDetails()?.endDate
        val timeUnit = quotationDraftManager.getCostPlusDetails()?.unit
        /**
         * Any unit other than HOUR, including null, gets the day wording.
         */
        val labelEstimatedTotalWorkAmountDaysOrHoursPlaceholder = if (timeUnit == TemporalUnit.HOUR) context.getString(R.string.common_total_hours) else context.getString(R.string.common_total_days)
        val rateString = rate?.formatDecimal() ?: ""
        val labelDaysOrHour = if (timeUnit == TemporalUnit.HOUR) context.getString(R.string.quotation_hourly_rate, CurrencyFormatter.getSymbol(quotationDraftManager.getCurrencyCode())) else context.getString(R.string.quotation_daily_rate, CurrencyFormatter.getSymbol(quotationDraftManager.getCurrencyCode()))
        val estimatedTotalWorkAmountString = estimatedTotalWorkAmount?.formatDecimal() ?: ""
        detailState.value = QuotationDetailViewState(startDate, labelEstimatedTotalWorkAmountDaysOrHoursPlaceholder, rateString, labelDaysOrHour, endDate, estimatedTotalWorkAmountString)

        /**
         * Running updateTotal here seeds totalAmount, totalState and canSave from the loaded
         * values. It also writes the parsed rate back into the draft.
         */
        updateTotal(estimatedTotalWorkAmount.toString(), rate.toString())
    }

    private fun createDraft(quotationLink: ResourceLink, request: CreateOrUpdateCostPlusBusinessProposalDraftRequest) {
        viewModelScope.launch(dispatcher) {

            val state = quotationRepository.createCostPlusProposalDraft(quotationLink, request)
            // On success the server's draft is stored in the shared state before observers of
            // draft are told. Otherwise the response is wrapped in a Failure on the base class's
            // failure state.
            if (state.isSuccessStatus) {
                quotationDraftManager.setExistingCostPlusDraft(state.data as CostPlusBusinessProposalDraft)
                draft.value = state.data
            } else {
                failure.value = Failure(state)
            }
        }
    }

    private fun updateDraft(quotationLink: ResourceLink, request: CreateOrUpdateCostPlusBusinessProposalDraftRequest) {
        viewModelScope.launch(dispatcher) {
            val state = quotationRepository.updateCostPlusProposalDraft(quotationLink, request)
            if (state.isSuccessStatus) {
                quotationDraftManager.setExistingCostPlusDraft(state.data as CostPlusBusinessProposalDraft)
                draft.value = state.data
            } else {
                failure.value = Failure(state)
            }
        }
    }

    fun updateStartDate(date: Date?) {
        quotationDraftManager.getCostPlusDetails()?.startDate = date
        updateCanSave()
    }

    fun updateEndDate(date: Date?) {
        quotationDraftManager.getCostPlusDetails()?.endDate = date
        updateCanSave()
    }

    /**
     * Both inputs are normalized and parsed, and anything that does not parse counts as 0.0.
     * Example: amount 10 and rate 250 give a total of 2500.0, so the total is shown, 10 is stored
     * as estimatedTotal and canSave may turn true. With an empty rate the total is 0.0, only the
     * rate 0.0 is stored and the total is hidden.
     */
    fun updateTotal(estimatedTotalWorkAmountString: String, rateString: String) {
        val estimatedWorkAmountString = EmailValidator.normalizeNumber(estimatedTotalWorkAmountString)
        val estimatedWorkAmount = estimatedWorkAmountString.toDoubleOrNull() ?: 0.0
        val rateStringString = EmailValidator.normalizeNumber(rateString)
        val rate = rateStringString.toDoubleOrNull() ?: 0.0
        quotationDraftManager.getCostPlusDetails()?.rate = rate
        totalAmount = estimatedWorkAmount * rate
        // The work amount is stored only with a positive total, so a cleared or zero input keeps
        // the previous estimatedTotal in the draft.
        if (totalAmount > 0) {
            quotationDraftManager.getCostPlusDetails()?.estimatedTotal = estimatedWorkAmount
        }
        // The total is formatted in the draft's currency and converted using the profile's
        // currency code and the draft's exchange rate, which may be null.
        totalState.value = QuotationTotalViewState(totalAmount > 0, totalAmount.formatCurrency(quotationDraftManager.getCurrencyCode()), ConversionRate.withAmount(appSessionManager.profile.currencyCode, totalAmount, quotationDraftManager.getExchangeRate()?.exchangeRate))

        updateCanSave()
    }

    fun revert() {
        quotationDraftManager.setCostPlusDetails(initialDetails)
    }

    fun saveDraft() {
        // Both dates must be set, as canSave demands; the !! throws otherwise.
        val startDate = quotationDraftManager.getCostPlusDetails()?.startDate!!
        val endDate = quotationDraftManager.getCostPlusDetails()?.endDate!!
        // A start after the end only raises invalidDates and sends nothing; equal dates pass.
        if (startDate > endDate) {
            invalidDates.value = true
        } else {
            val link = quotationDraftManager.getProposalLink()
            if (link == null) {
                Timber.d(MissingResourceLinkException("Cannot save link because draftsaveLink is null"))
                return
            } else {
                val request = quotationDraftManager.buildCostPlusRequest()
                if (request == null) {
                    Timber.e("Cannot save draft, object is no completed")
                } else {
                    // A draft that is already linked is updated; otherwise a new one is created
                    // under the proposal link.
                    if (quotationDraftManager.isDraftLinked()) {
                        updateDraft(link, request)
                    } else {
                        createDraft(link, request)
                    }
                }
            }
        }
    }

    fun isCurrencyDifferent(): Boolean {
        return quotationDraftManager.isCurrencyDifferent(appSessionManager.profile.currencyCode)
    }


    private fun updateCanSave() {
        val details = quotationDraftManager.getCostPlusDetails()
        // Rate and work amount are checked only through totalAmount.
        canSave.value = details?.startDate != null && details.endDate != null && totalAmount > 0
    }
}
