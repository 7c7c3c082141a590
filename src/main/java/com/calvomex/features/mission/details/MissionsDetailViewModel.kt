/*
 * Loads one mission or business proposal by its link and turns it into LiveData view states for a
 * detail screen: header and pricing, customer, active lots, appraisal, documents, the
 * missing-payment alert and a completion dialog. The caller must call setMissionLink before
 * loadMissionDetails. That fetch fills the lateinit mission, starts a separate customer fetch, and
 * fetches an exchange rate only when the mission currency differs from the profile currency. It
 * then picks one of four show functions by the concrete resource type. Actions such as cancelling
 * amendments, completing, or opening webviews and attachments run in coroutines on the injected
 * dispatcher and post either a result or a Failure to the inherited failure LiveData.
 */
package com.calvomex.features.mission.details

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.AbstractMissionResource
import com.calvomex.api.models.ClientAppraisal
import com.calvomex.api.models.CompletedFixedPriceMissionDetails
import com.calvomex.api.models.CostPlusBusinessProposalResource
import com.calvomex.api.models.CostPlusMissionResource
import com.calvomex.api.models.Customer
import com.calvomex.api.models.ExchangeRateResource
import com.calvomex.api.models.FixedPriceBusinessProposalResource
import com.calvomex.api.models.FixedPriceMissionResource
import com.calvomex.api.models.FreelancerMissingInformation
import com.calvomex.api.models.MissionItemAction
import com.calvomex.api.models.MissionState
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.TemporalUnit
import com.calvomex.api.models.getDescriptionSimpleOrEnriched
import com.calvomex.api.models.missions.MissionLotResource
import com.calvomex.api.models.missions.MissionLotState
import com.calvomex.app.core.data.models.common.ConversionRate
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.common.FileResource
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.get
import com.calvomex.app.core.data.models.extensions.common.getDurationDaysLabel
import com.calvomex.app.core.data.models.extensions.common.getDurationHoursLabel
import com.calvomex.app.core.data.models.extensions.customer.displayName
import com.calvomex.app.core.data.models.extensions.missions.canShowActionOnDetailScreen
import com.calvomex.app.core.data.models.extensions.missions.getAmountPerDayOrHourLabel
import com.calvomex.app.core.data.models.extensions.missions.getCompletionLink
import com.calvomex.app.core.data.models.extensions.missions.getDayOrHourPerMonthLabel
import com.calvomex.app.core.data.models.extensions.missions.getLabel
import com.calvomex.app.core.data.models.extensions.missions.getTotalWorkAmountDaysOrHoursLabel
import com.calvomex.app.core.data.models.extensions.missions.getUpdateClientAppraisalLink
import com.calvomex.app.core.data.models.extensions.missions.isEditable
import com.calvomex.app.core.data.models.extensions.missions.isProposalWithMissionLink
import app.customer.CustomerRepository
import app.mission.MissionRepository
import app.profile.api.ProfileApi
import app.resource.ResourceConstants
import com.calvomex.app.R.plurals as ResourcePlurals
import app.webview.WebviewRepository
import common.ui.base.ErrorHandlingViewModel
import referential.ReferentialRepository
import session.AppSessionManager
import app.core.extensions.formatCurrency
import app.core.extensions.formatDecimal
import app.core.extensions.toSpanned
import app.core.extensions.getMonthName
import app.core.extensions.toAnnotatedString
import app.core.extensions.bold
import unnamed.formatDateLong
import unnamed.formatDateShort
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Every repository call here follows one pattern: test isSuccessStatus, force-unwrap data on
 * success, otherwise post Failure(result) to the inherited failure LiveData. Members that read the
 * lateinit mission (getMission, getConversationLink, getSuccessLotViewState, isCurrencyMismatch,
 * completeMission, downloadClientTerms) throw UninitializedPropertyAccessException until a load
 * has succeeded.
 */
class MissionsDetailViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val webviewRepository: WebviewRepository,
    private val missionRepository: MissionRepository,
    private val customerRepository: CustomerRepository,
    private val freelancerProfileRepository: ProfileApi,
    private val referentialRepository: ReferentialRepository
) : ErrorHandlingViewModel() {

    /**
     * Created with only the customer, then its var fields are filled in by buildCustomerState
     * before being posted; the "" and false defaults stay when the customer has no
     * completed-mission count or no rating.
     */
    data class CustomerViewState(
        val customer: Customer,
        var customerDisplayNameLabel: String? = "",
        var companyNameLabel: String? = "",
        var missionsWithCustomerLabel: String? = "",
        var nbMissionsLabel: String? = "",
        var customerRating: Float = 0f,
        var appraisalDescription: String = "",
        var nbMissionsLabelVisible: Boolean = false
    ) {

    }

    /**
     * Posted once per successful customer fetch, which runs in parallel with the rest of the
     * mission display and may arrive before or after it.
     */
    val customerState = MutableLiveData<CustomerViewState>()

    /**
     * The four strings are formatted in the mission currency; conversionRate carries the net
     * amount paid to the freelancer, keyed to the profile currency.
     */
    data class FixedPricesAmountViewState(
        val priceWithoutTax: String,
        val priceWithTax: String,
        val maltFees: String,
        val totalEarning: String,
        val conversionRate: ConversionRate
    )

    /**
     * Shared by fixed-price missions and fixed-price proposals; the proposal path always passes
     * false for showPrepaymentAlert and null for modificationsLines.
     */
    data class FixedPriceDetailsViewState(
        val subject: String,
        val status: String,
        val plainStatus: MissionState,
        val terms: String?,
        val fixedPricesAmountViewState: FixedPricesAmountViewState,
        val actionsViewState: ActionsViewState,
        val showPrepaymentAlert: Boolean,
        val modificationsLines: Array<String>?
    )

    val fixedPriceState = MutableLiveData<FixedPriceDetailsViewState>()

    /**
     * labelButtonCancel differs between missions (cancel mission) and proposals (cancel proposal);
     * proposals always pass false for showLetClientAppraisal.
     */
    data class ActionsViewState(
        val showCancelButton: Boolean,
        val labelButtonCancel: String,
        val primaryButton: MissionItemAction?,
        val showModifyButton: Boolean,
        val showLetClientAppraisal: Boolean
    )

    /**
     * For missions showTotalEarningUntilNow is true with a formatted running total; proposals pass
     * false and "" because no earnings exist yet.
     */
    data class CostPlusPricesAmountViewState(
        val estimateEarningByMonth: String,
        val estimateEarningTotal: String,
        val amountPerDayOrHour: String,
        val showTotalEarningUntilNow: Boolean,
        val totalEarningUntilNow: String,
        val conversionRate: ConversionRate
    )

    /**
     * Shared by cost-plus missions and proposals; titleContractSection switches between the
     * contract and proposal titles, and tooltipExplanation holds the hour or day explanation
     * chosen from the contract temporal unit.
     */
    data class CostPlusPriceDetailsViewState(
        val subject: String,
        val status: String,
        val plainStatus: MissionState,
        val titleContractSection: String,
        val terms: String?,
        val description: String,
        val startDate: String,
        val durationMonth: String,
        val dayOrHourByMonth: String,
        val costPlusPricesAmountViewState: CostPlusPricesAmountViewState,
        val actionsViewState: ActionsViewState,
        val showHistoryLotEntry: Boolean,
        val tooltipExplanation: String,
        val endDate: String? = null,
        val totalWorkAmount: String? = null
    )

    val costPlusState = MutableLiveData<CostPlusPriceDetailsViewState>()

    /**
     * name comes from the caller; url is the authenticated external URL and is null when the
     * webview response lacks that link.
     */
    val attachmentState = MutableLiveData<FileResource>()

    /**
     * Holds only lots whose state is in activeLotStates; updateEditableLot searches this list, so
     * it must be posted before a report link can be matched.
     */
    val costPlusLotsState = MutableLiveData<List<CostPlusLotViewState>>()

    /**
     * temporalUnit is copied from the mission contract onto every lot so the row can label its
     * worked amount in hours or days.
     */
    data class CostPlusLotViewState(
        val lot: MissionLotResource,
        val temporalUnit: TemporalUnit,
        val nbWorkedDaysOrHours: String
    )

    /**
     * Only posted when the mission carries a non-null appraisal, so a reload without one leaves
     * the earlier value in place.
     */
    val appraisalState = MutableLiveData<AppraisalViewState>()

    data class AppraisalViewState(
        val comment: String,
        val rate: Float,
        val canModify: Boolean
    )

    val missingPaymentState = MutableLiveData<MissingPaymentViewState>()

    data class MissingPaymentViewState(
        val showAlert: Boolean,
        val description: String? = null,
        val labelButton: String? = null
    )

    /**
     * Replaced as a whole on every load; documents that have no webview download link are left
     * out.
     */
    val documentsState = MutableLiveData<List<DocumentViewState>>()

    data class DocumentViewState(
        val title: String,
        val downloadLink: ResourceLink
    )

    /**
     * The defaults are never used by getSuccessLotViewState, which sets all three texts.
     */
    data class SuccessLotViewState(
        val title: String = "",
        val descriptionOne: String = "",
        val descriptionTwo: String = ""
    )

    val modificationsCancelledState = MutableLiveData<Boolean>()

    val missionCompletedState = MutableLiveData<Boolean>()

    // The last lot the freelancer performed a reporting action on (or null)
    private val editableLotState = MutableLiveData<MissionLotResource>()

    /**
     * Rebuilt by buildCompletionDialog on each load that reaches the type dispatch; a proposal
     * redirected to its mission gets its dialog only from the reload.
     */
    lateinit var dialogCompletionViewState: DialogCompletionViewState
        private set

    /**
     * Replaced on every successful fetch, including the reload that follows a proposal turned
     * mission.
     */
    private lateinit var mission: AbstractMissionResource
    private lateinit var missionLink: ResourceLink

    /**
     * Written only by showMissingInformation for the bank and compliance cases; other outcomes
     * leave the previous link untouched, so loadWebviewIfAvailable may still open it.
     */
    var webviewLink: ResourceLink? = null
        private set
    /**
     * Set by the screen before reporting and cleared only when updateEditableLot finds the
     * matching lot; while set, hasPendingActivityReport returns true.
     */
    private var activityReportLink: ResourceLink? = null
    /**
     * Compose state that is true for the duration of the completion request and reset to false
     * whatever the result.
     */
    val completionInProgress = mutableStateOf(false)

    /**
     * States kept in the lot list; both IN_PROGRESS and AWAITING_VALIDATION lots are shown.
     */
    private val activeLotStates = arrayListOf(
        MissionLotState.IN_PROGRESS,
        MissionLotState.AWAITING_VALIDATION
    )

    /**
     * Narrower than activeLotStates: a cost-plus mission whose only lot is AWAITING_VALIDATION
     * lists that lot but has no pending lot in the completion dialog.
     */
    private val reportingLotStates = arrayListOf(
        MissionLotState.IN_PROGRESS
    )


    data class DialogCompletionViewState(
        var title: String,
        var description: AnnotatedString,
        var titleCancel: String,
        var titleOk: String,
        var hasPendingLots: Boolean
    )

    /**
     * Returns null and starts nothing when no missing-information link has been stored.
     */
    fun loadWebviewIfAvailable() = webviewLink?.let { loadWebview(it) }

    fun loadMissingInformation() {
        viewModelScope.launch(dispatcher) {
            val result = freelancerProfileRepository.getMissingInformation()
            if (result.isSuccessStatus) {
                // A null missingInformation inside a successful result is handled by
                // showMissingInformation as no alert.
                showMissingInformation(result.data!!)
            } else {
                failure.value = Failure(result)
            }
        }
    }

    /**
     * Requires setMissionLink first; on failure the previous mission and all posted states stay as
     * they were.
     */
    fun loadMissionDetails() {
        viewModelScope.launch(dispatcher) {
            val missionResult = missionRepository.getMission(missionLink)
            if (!missionResult.isSuccessStatus) {
                failure.value = Failure(missionResult)
                return@launch
            }
            mission = missionResult.data!!
            // Launches a separate coroutine and does not wait for it, so customer details arrive
            // independently of the mission view states.
            loadCustomer(mission.client.links.get(ResourceLinks.CUSTOMER))

            // A failed exchange-rate call is not reported; the rate becomes null and is passed as
            // such to ConversionRate.withAmount.
            val exchangeRate = if (isCurrencyMismatch) {
                referentialRepository.getExchangeRate(getMissionCurrencyCode(), appSessionManager.profile.currencyCode)
                    .takeIf { it.isSuccessStatus }?.data
            } else {
                null
            }

            // Passes the freshly assigned mission; the helpers it calls also read the property,
            // which holds the same object at this point.
            applyMissionDetailsState(mission, exchangeRate)
        }
    }

    private fun applyMissionDetailsState(mission: AbstractMissionResource, exchangeRate: ExchangeRateResource?) {
        // Runs before the proposal redirect, so documents of the proposal are posted and then
        // replaced by those of the mission on reload.
        loadDocuments()
        if (mission.isProposalWithMissionLink()) {
            // The proposal has become a mission: reload with the mission itself
            mission.links.findResource(ResourceLinks.MISSION)?.let {
                // The new link is stored before reloading so loadMissionDetails fetches the
                // mission; if the MISSION link is absent nothing else is shown and no completion
                // dialog is built.
                setMissionLink(it)
                loadMissionDetails()
            }
        } else {
            // Built before any view state is posted, so the dialog state is ready when the screen
            // reacts to those states.
            buildCompletionDialog(mission)
            // Any other subtype of AbstractMissionResource matches no branch and posts no detail
            // state.
            when (mission) {
                is FixedPriceMissionResource -> showFixedPriceMission(mission, exchangeRate)
                is CostPlusMissionResource -> showCostPlusMission(mission, exchangeRate)
                is CostPlusBusinessProposalResource -> showCostPlusProposal(mission, exchangeRate)
                is FixedPriceBusinessProposalResource -> showFixedPriceProposal(mission, exchangeRate)
            }
        }
    }

    private fun showMissingInformation(missingInformation: FreelancerMissingInformation) {
        // No missing information means the alert is hidden and webviewLink keeps its previous
        // value.
        if (missingInformation.missingInformation == null) {
            missingPaymentState.value = MissingPaymentViewState(
                showAlert = false
            )
        } else {

            // Each known case stores the matching edit webview link (possibly null) and shows the
            // alert with its own description and button text.
            missingPaymentState.value = when (missingInformation.missingInformation) {
                FreelancerMissingInformation.MissingInformation.BANK_INFORMATION -> {
                    webviewLink =
                        missingInformation.links.findResource(ResourceLinks.WEB_VIEW_FREELANCER_BANK_INFORMATION_EDIT)
                    MissingPaymentViewState(
                        showAlert = true,
                        description = context.getString(ResourceConstants.missingBankInformationDescription),
                        labelButton = context.getString(ResourceConstants.missingBankInformationButton)
                    )
                }

                FreelancerMissingInformation.MissingInformation.COMPLIANCE_DOCUMENTS -> {
                    webviewLink =
                        missingInformation.links.findResource(ResourceLinks.WEB_VIEW_FREELANCER_COMPLIANCE_DOCUMENTS_EDIT)
                    MissingPaymentViewState(
                        showAlert = true,
                        description = context.getString(ResourceConstants.missingComplianceDocumentsDescription),
                        labelButton = context.getString(ResourceConstants.missingComplianceDocumentsButton)
                    )
                }

                else -> {
                    MissingPaymentViewState(showAlert = false)
                }
            }

        }

    }

    /**
     * Matches the pending report link against each listed lot's ACTIVITY_REPORT_SUBMIT href; e.g.
     * link "/r/5" finds the lot whose submit href is "/r/5". The link is cleared when a lot
     * matches, even if that lot is not editable; with no match it stays pending.
     */
    fun updateEditableLot() {
        if (null == activityReportLink)
            return

        val lotEditable = costPlusLotsState.value
            ?.find { it.lot.links.findResource(ResourceLinks.ACTIVITY_REPORT_SUBMIT)?.href == activityReportLink!!.href }
            ?.lot

        lotEditable?.let {
            if (it.isEditable()) {
                editableLotState.value = it
            }
            activityReportLink = null
        }
    }

    /**
     * Null is accepted and ends the pending state just as a match in updateEditableLot would.
     */
    fun setActivityReportLink(link: ResourceLink?) {
        activityReportLink = link
    }

    fun setMissionLink(resourceLink: ResourceLink) {
        missionLink = resourceLink
    }

    /**
     * Returns null when the mission has no client terms; otherwise names the client company,
     * adding the short acceptance date when the terms were accepted.
     */
    private fun getTermsLabel(): String? {
        mission.clientTerms?.let {
            return if (it.acceptationDate != null) {
                context.getString(
                    ResourceConstants.termsAcceptedLabel,
                    mission.client.companyName,
                    it.acceptationDate!!.formatDateShort()
                )
            } else {
                context.getString(ResourceConstants.termsLabel, mission.client.companyName)
            }
        }

        return null
    }

    /**
     * Builds one FixedPriceDetailsViewState from the mission in its own currency, then posts the
     * appraisal only for completed missions.
     */
    private fun showFixedPriceMission(mission: FixedPriceMissionResource, exchangeRate: ExchangeRateResource?) {
        val subject = mission.subject
        val status = mission.currentState.state.getLabel(context)
        val plainStatus = mission.currentState.state
        val terms = getTermsLabel()
        val amountPriceWithoutTax =
            mission.fixedPriceDetails.totalAmounts.excludingTaxes.formatCurrency(mission.currencyCode)
        val amountPriceWithTax =
            mission.fixedPriceDetails.totalAmounts.includingTaxes.formatCurrency(mission.currencyCode)
        val amountMaltFees = mission.fixedPriceDetails.maltFees.includingTaxes.formatCurrency(mission.currencyCode)
        val totalEarning =
            mission.fixedPriceDetails.receivedByFreelancerIncludingTaxes.formatCurrency(mission.currencyCode)

        // The converted figure uses the amount received by the freelancer, not the gross total.
        val conversionRate = ConversionRate.withAmount(appSessionManager.profile.currencyCode,
            mission.fixedPriceDetails.receivedByFreelancerIncludingTaxes, exchangeRate?.exchangeRate)

        val fixedPricesAmountViewState = FixedPricesAmountViewState(
            amountPriceWithoutTax,
            amountPriceWithTax,
            amountMaltFees,
            totalEarning,
            conversionRate
        )

        // Modify is offered only when amendment is allowed and no amendment is already pending;
        // the primary action is dropped unless the detail screen may show it.
        val actionsViewState = ActionsViewState(
            mission.canBeCancelled,
            context.getString(ResourceConstants.cancelMissionButton),
            filterDetailAction(mission.primaryAction),
            mission.canBeAmended && mission.contractAmendment == null,
            mission.primaryAction?.actionId == MissionItemAction.ActionId.LET_CLIENT_APPRAISAL
        )

        // True only in the awaiting-prepayment state.
        val showPrepaymentAlert =
            mission.currentState.state == MissionState.FIXED_PRICE_MISSION_AWAITING_PREPAYMENT

        // Each change becomes a dash line, e.g. ["price", "deadline"] gives ["- price", "-
        // deadline"]; no pending amendment gives null.
        val modificationLines = mission.contractAmendment?.changes?.map {
            "- $it"
        }?.toTypedArray()

        fixedPriceState.value = FixedPriceDetailsViewState(
            subject,
            status,
            plainStatus,
            terms,
            fixedPricesAmountViewState,
            actionsViewState,
            showPrepaymentAlert,
            modificationLines
        )

        // Load appraisal if the mission is completed
        if (mission.currentState is CompletedFixedPriceMissionDetails) {
            // currentState is a val read through a cast because its declared type is wider than
            // the completed-details subtype.
            updateAppraisal((mission.currentState as CompletedFixedPriceMissionDetails).clientAppraisal)
        }
    }

    /**
     * Builds the cost-plus mission state; after posting it, the lot list and appraisal are derived
     * from the same mission.
     */
    private fun showCostPlusMission(mission: CostPlusMissionResource, exchangeRate: ExchangeRateResource?) {
        val subject = mission.subject
        // The status label may include the previous lot month's name, or null when
        // previousLotMonth is absent.
        val status = mission.state.getLabel(context, mission.previousLotMonth?.getMonthName())
        val plainStatue = mission.state
        val titleContractSection = context.getString(ResourceConstants.costPlusContractTitle)
        val terms = getTermsLabel()
        val description = mission.costPlusContract.description
        val startDate = mission.startDate.formatDateLong()
        // durationInMonths is both the plural quantity and the format argument, e.g. 3 selects the
        // plural form and prints 3.
        val durationMonth = context.resources.getQuantityString(
            ResourcePlurals.durationMonths,
            mission.costPlusContract.durationInMonths,
            mission.costPlusContract.durationInMonths
        )
        val dayOrHourPerMonthLabel = mission.costPlusContract.getDayOrHourPerMonthLabel(context)
        val amountPerDayOrHour = mission.costPlusContract.getAmountPerDayOrHourLabel(context, mission.currencyCode)
        val totalEarningUntilNow = mission.totalEarningsIncludingTaxes.formatCurrency(mission.currencyCode)
        val monthlyEstimateEarning = mission.monthlyEstimation.includingTaxes.formatCurrency(mission.currencyCode)
        val missionEstimateEarning = mission.missionEstimation.includingTaxes.formatCurrency(mission.currencyCode)

        // Conversion uses the whole-mission estimate including taxes, the same figure shown as
        // estimateEarningTotal.
        val conversionRate = ConversionRate.withAmount(appSessionManager.profile.currencyCode,
            mission.missionEstimation.includingTaxes, exchangeRate?.exchangeRate)

        val costPlusPricesAmountViewState = CostPlusPricesAmountViewState(
            monthlyEstimateEarning,
            missionEstimateEarning,
            amountPerDayOrHour,
            true,
            totalEarningUntilNow,
            conversionRate
        )
        val actionsViewState = ActionsViewState(
            mission.canBeCancelled,
            context.getString(ResourceConstants.cancelMissionButton),
            filterDetailAction(mission.primaryAction),
            mission.canBeAmended,
            mission.primaryAction?.actionId == MissionItemAction.ActionId.LET_CLIENT_APPRAISAL
        )

        // A deliverable section with at least one line enables the history lot entry; none or an
        // empty list hides it.
        val showDeliverableLabel = mission.deliverableDetails != null && mission.deliverableDetails!!.lines.isNotEmpty()
        val temporalLabel = if (mission.costPlusContract.temporalUnit == TemporalUnit.HOUR) {
            context.getString(ResourceConstants.costPlusContractInfoHours)
        } else {
            context.getString(ResourceConstants.costPlusContractInfoDays)
        }
        val formattedEndDate = mission.costPlusContract.endDate?.formatDateLong()

        // Handle total work amount as null
        val totalWorkAmountText = mission.costPlusContract.totalWorkAmount?.let { workAmount ->
            val quantityStringResource = if (mission.costPlusContract.temporalUnit == TemporalUnit.HOUR) {
                ResourcePlurals.workAmountHours
            } else {
                ResourcePlurals.workAmountDays
            }
            // The plural form is picked from the truncated amount while the text prints the full
            // decimal, e.g. 7.5 hours selects the form for 7 and shows 7.5; the first format
            // argument is "".
            context.resources.getQuantityString(
                quantityStringResource,
                workAmount.toInt(),
                "",
                workAmount.formatDecimal(true)
            )
        } ?: ""

        costPlusState.value = CostPlusPriceDetailsViewState(
            subject,
            status,
            plainStatue,
            titleContractSection,
            terms,
            description,
            startDate,
            durationMonth,
            dayOrHourPerMonthLabel,
            costPlusPricesAmountViewState,
            actionsViewState,
            showDeliverableLabel,
            temporalLabel,
            formattedEndDate,
            totalWorkAmountText
        )

        // Cast-free here: loadCostPlusLots casts the mission property back to
        // CostPlusMissionResource, which holds because this is the only caller.
        loadCostPlusLots(mission.lots)
        // A null appraisal leaves any earlier appraisalState untouched.
        updateAppraisal(mission.clientAppraisal)
    }

    /**
     * Fixed-price proposals reuse the fixed-price state with cancellation labelled for a proposal,
     * no appraisal action, no prepayment alert and no amendment lines.
     */
    private fun showFixedPriceProposal(mission: FixedPriceBusinessProposalResource, exchangeRate: ExchangeRateResource?) {
        val subject = mission.subject
        val status = mission.state.getLabel(context)
        val plainStatus = mission.state
        val terms = getTermsLabel()
        val amountPriceWithoutTax =
            mission.fixedPriceDetails.totalAmounts.excludingTaxes.formatCurrency(mission.currencyCode)
        val amountPriceWithTax =
            mission.fixedPriceDetails.totalAmounts.includingTaxes.formatCurrency(mission.currencyCode)
        val amountMaltFees = mission.fixedPriceDetails.maltFees.includingTaxes.formatCurrency(mission.currencyCode)
        val totalEarning =
            mission.fixedPriceDetails.receivedByFreelancerIncludingTaxes.formatCurrency(mission.currencyCode)

        val conversionRate = ConversionRate.withAmount(appSessionManager.profile.currencyCode,
            mission.fixedPriceDetails.receivedByFreelancerIncludingTaxes, exchangeRate?.exchangeRate)

        val fixedPricesAmountViewState = FixedPricesAmountViewState(
            amountPriceWithoutTax,
            amountPriceWithTax,
            amountMaltFees,
            totalEarning,
            conversionRate
        )
        val actionsViewState = ActionsViewState(
            mission.canBeCancelled,
            context.getString(ResourceConstants.cancelProposalButton),
            filterDetailAction(mission.primaryAction),
            mission.canBeAmended,
            false
        )
        fixedPriceState.value = FixedPriceDetailsViewState(
            subject,
            status,
            plainStatus,
            terms,
            fixedPricesAmountViewState,
            actionsViewState,
            false,
            null
        )
    }

    /**
     * Cost-plus proposals reuse the cost-plus state with the proposal section title, no running
     * total, no history entry and a description that may be the enriched variant.
     */
    private fun showCostPlusProposal(mission: CostPlusBusinessProposalResource, exchangeRate: ExchangeRateResource?) {
        val subject = mission.subject
        val status = mission.state.getLabel(context)
        val plainStatue = mission.state
        val titleContractSection = context.getString(ResourceConstants.costPlusContractProposalTitle)
        val terms = getTermsLabel()
        val description = mission.costPlusContract.getDescriptionSimpleOrEnriched()
        // A proposal without a start date shows "-".
        val startDate = mission.costPlusContract.startDate?.formatDateLong() ?: "-"
        val durationMonth = context.resources.getQuantityString(
            ResourcePlurals.durationMonths,
            mission.costPlusContract.durationInMonths,
            mission.costPlusContract.durationInMonths
        )
        val dayOrHourPerMonthLabel = mission.costPlusContract.getDayOrHourPerMonthLabel(context)
        val amountPerDayOrHour = mission.costPlusContract.getAmountPerDayOrHourLabel(context, mission.currencyCode)
        val monthlyEstimateEarning = mission.monthlyEstimation.includingTaxes.formatCurrency(mission.currencyCode)
        val missionEstimateEarning = mission.missionEstimation.includingTaxes.formatCurrency(mission.currencyCode)

        val conversionRate = ConversionRate.withAmount(appSessionManager.profile.currencyCode,
            mission.missionEstimation.includingTaxes, exchangeRate?.exchangeRate)

        val costPlusPricesAmountViewState = CostPlusPricesAmountViewState(
            monthlyEstimateEarning,
            missionEstimateEarning,
            amountPerDayOrHour,
            false,
            "",
            conversionRate
        )
        val showHistoryLotEntry = false
        val actionsViewState = ActionsViewState(
            mission.canBeCancelled,
            context.getString(ResourceConstants.cancelProposalButton),
            filterDetailAction(mission.primaryAction),
            mission.canBeAmended,
            false
        )
        val temporalLabel = if (mission.costPlusContract.temporalUnit == TemporalUnit.HOUR) {
            context.getString(ResourceConstants.costPlusContractInfoHours)
        } else {
            context.getString(ResourceConstants.costPlusContractInfoDays)
        }
        val formattedEndDate = mission.costPlusContract.endDate?.formatDateLong()

        // Unlike the mission path, the total work label comes from the contract extension rather
        // than being built here.
        val totalWorkAmount = mission.costPlusContract.getTotalWorkAmountDaysOrHoursLabel(context)

        costPlusState.value = CostPlusPriceDetailsViewState(
            subject,
            status,
            plainStatue,
            titleContractSection,
            terms,
            description,
            startDate,
            durationMonth,
            dayOrHourPerMonthLabel,
            costPlusPricesAmountViewState,
            actionsViewState,
            showHistoryLotEntry,
            temporalLabel,
            formattedEndDate,
            totalWorkAmount
        )
    }

    /**
     * Keeps lots in activeLotStates and labels each lot's worked amount in hours or days, e.g. an
     * hourly contract with a lot of 12 gives the hours label for 12.
     */
    private fun loadCostPlusLots(lots: Array<MissionLotResource>) {
        costPlusLotsState.value = lots
            .filter { it.state in activeLotStates }
            .map { CostPlusLotViewState(
                lot = it,
                temporalUnit = (mission as CostPlusMissionResource).costPlusContract.temporalUnit,
                nbWorkedDaysOrHours = ((mission as CostPlusMissionResource).costPlusContract.temporalUnit == TemporalUnit.HOUR).let { isHourly ->
                    if (isHourly) getDurationHoursLabel(context, it.lotWorkAmount)
                    else getDurationDaysLabel(context, it.lotWorkAmount)
                }
            )}
    }

    /**
     * Runs in its own coroutine; a failure posts to failure without affecting the mission states
     * already shown.
     */
    private fun loadCustomer(customerLink: ResourceLink) {
        viewModelScope.launch(dispatcher) {
            val customerResult = customerRepository.getCustomer(customerLink)
            if (customerResult.isSuccessStatus) {
                buildCustomerState(customerResult.data!!)
            } else {
                failure.value = Failure(customerResult)
            }
        }
    }

    /**
     * Fills the view state step by step and posts it once, so observers never see a half-filled
     * state.
     */
    private fun buildCustomerState(customer: Customer) {
        val state = CustomerViewState(
            customer,
        )

        state.customerDisplayNameLabel = customer.displayName
        state.companyNameLabel = customer.companyName
        state.appraisalDescription =
            context.getString(ResourceConstants.customerAppraisalDescription, customer.displayName)

        // The completed-missions label is set and shown only for a count above zero; 0 or a
        // missing count keeps "" and hides it.
        customer.company?.statistics?.withConnectedUser?.numberOfCompletedMissions?.let {
            if (it > 0) {
                state.nbMissionsLabel = context.resources.getQuantityString(
                    ResourcePlurals.completedMissions,
                    it,
                    it
                )
                state.nbMissionsLabelVisible = true
            }
        }

        // No rating leaves customerRating at 0f.
        customer.rating?.let {
            state.customerRating = it.toFloat()
        }

        customerState.value = state
    }

    /**
     * Resolves the attachment link to an authenticated external URL and posts it under the
     * caller-supplied file name.
     */
    fun loadAttachment(file: String, resourceLink: ResourceLink) {
        viewModelScope.launch(dispatcher) {
            val webViewResult = webviewRepository.getWebviewFileFromAttachment(resourceLink)
            if (webViewResult.isSuccessStatus) {
                attachmentState.value = FileResource(
                    name = file,
                    url = webViewResult.data!!.links.findResource(ResourceLinks.WEB_VIEW_AUTHENTICATED_EXTERNAL_URL)?.href
                )
            } else {
                failure.value = Failure(webViewResult)
            }
        }
    }

    /**
     * A null appraisal posts nothing; a missing comment shows "-", and modification is allowed
     * only when the mission carries an update-appraisal link.
     */
    private fun updateAppraisal(clientAppraisal: ClientAppraisal?) {
        clientAppraisal?.let {
            appraisalState.value = AppraisalViewState(
                comment = it.comment ?:  "-",
                rate = it.clientRating.toFloat(),
                canModify = mission.getUpdateClientAppraisalLink() != null
            )
        }
    }

    /**
     * Reads the mission property, so it must run after mission is assigned.
     */
    private fun loadDocuments() {
        val documents = ArrayList<DocumentViewState>()

        for (document in mission.documents) {
            document.links.findResource(ResourceLinks.DOWNLOAD_ATTACHMENT_WEBVIEW)?.let {
                documents.add(
                    DocumentViewState(
                        document.type.getLabel(context),
                        it
                    )
                )
            }
        }

        documentsState.value = documents
    }

    /**
     * Fetches the webview for the link; on failure the result is replaced by a custom webview
     * error message before posting.
     */
    fun loadWebview(link: ResourceLink) {
        viewModelScope.launch(dispatcher) {
            val webviewResult = webviewRepository.getWebview(link)

            if (webviewResult.isSuccessStatus) {
                errorMessage.value =
                    webviewResult.data!!.links.findResource(ResourceLinks.WEB_VIEW_AUTHENTICATED_EXTERNAL_URL)?.href
            } else {
                // The local failure shadows the inherited property, hence the qualified this@
                // reference when posting.
                val failure = Failure(webviewResult)
                failure.withCustomErrorMessage(ResourceConstants.webviewErrorMessage)
                this@MissionsDetailViewModel.failure.value = failure
            }
        }
    }

    /**
     * The action is kept only when its id passes canShowActionOnDetailScreen; a null action gives
     * a null id that is passed to the same check.
     */
    private fun filterDetailAction(action: MissionItemAction?): MissionItemAction? {
        return if (action?.actionId.canShowActionOnDetailScreen()) action else null
    }

    /**
     * Reads the client full name from the loaded mission, so it must be called after a successful
     * load.
     */
    fun getSuccessLotViewState(): SuccessLotViewState {
        return SuccessLotViewState(
            context.getString(ResourceConstants.activityTrackerSendSuccess),
            context.getString(
                ResourceConstants.activityTrackerSendSuccessDescriptionOne,
                mission.client.clientFullName
            ),
            context.getString(ResourceConstants.activityTrackerSendSuccessDescriptionTwo)
        )
    }

    /**
     * Each concrete type exposes its own currencyCode, so the value is read through a cast per
     * branch.
     */
    private fun getMissionCurrencyCode(): String {
        return when (mission) {
            is FixedPriceMissionResource -> (mission as FixedPriceMissionResource).currencyCode
            is CostPlusMissionResource -> (mission as CostPlusMissionResource).currencyCode
            is CostPlusBusinessProposalResource -> (mission as CostPlusBusinessProposalResource).currencyCode
            is FixedPriceBusinessProposalResource -> (mission as FixedPriceBusinessProposalResource).currencyCode
            else -> ""
        }
    }

    /**
     * Uses the amendment-cancellation link of the current mission; without one the call ends
     * silently and posts nothing.
     */
    fun onCancelModificationsConfirmed() {
        viewModelScope.launch(dispatcher) {
            val amendmentCancellationLink =
                getMission().links.findResource(ResourceLinks.AMENDMENT_CANCELLATION) ?: return@launch

            val result = missionRepository.cancelModifications(amendmentCancellationLink)
            if (result.isSuccessStatus) {
                modificationsCancelledState.value = true
            } else {
                failure.value = Failure(result)
            }
        }
    }

    fun getConversationLink() = mission.links.get(ResourceLinks.CONVERSATION)

    fun getMission(): AbstractMissionResource = mission

    /**
     * Without a completion link nothing is posted and completionInProgress stays false; otherwise
     * the flag wraps the request and is cleared after success or failure.
     */
    fun completeMission() {
        viewModelScope.launch(dispatcher) {
            val completionLink = mission.getCompletionLink() ?: return@launch

            completionInProgress.value = true

            val result = missionRepository.completeMission(completionLink)
            if (result.isSuccessStatus) {
                missionCompletedState.value = true
            } else {
                failure.value = Failure(result)
            }

            completionInProgress.value = false
        }
    }

    /**
     * Does nothing when the mission has no client terms or the terms lack a download link;
     * otherwise opens them through loadAttachment under the terms name.
     */
    fun downloadClientTerms() {
        getMission().clientTerms?.let { terms ->
            terms.links.findResource(ResourceLinks.DOWNLOAD_ATTACHMENT_WEBVIEW)?.let {
                loadAttachment(terms.name, it)
            }
        }
    }

    /**
     * Exposes the private LiveData so the screen can observe the lot picked by updateEditableLot.
     */
    fun getEditableLot() = editableLotState

    fun hasPendingActivityReport() = null != activityReportLink

    /**
     * Recomputed on each access from the mission and the current profile currency.
     */
    val isCurrencyMismatch get() = getMissionCurrencyCode() != appSessionManager.profile.currencyCode

    /**
     * Non cost-plus missions keep the generic title, description and buttons; cost-plus missions
     * switch on whether any lot is still IN_PROGRESS.
     */
    private fun buildCompletionDialog(mission: AbstractMissionResource) {

        var title: String = context.getString(ResourceConstants.missionCompletionTitle)
        var description: AnnotatedString =
            AnnotatedString(context.getString(ResourceConstants.missionCompletionDescriptionGlobal))
        var titleCancel: String = context.getString(ResourceConstants.commonCancel)
        var titleOK: String = context.getString(ResourceConstants.missionCompletionButtonTitle)
        var hasPendingLots = false

        if (mission is CostPlusMissionResource) {
            // e.g. lots IN_PROGRESS and AWAITING_VALIDATION give true; a single
            // AWAITING_VALIDATION lot gives false.
            hasPendingLots = mission.lots.any { it.state in reportingLotStates }

            title = context.getString(
                when {
                    hasPendingLots -> ResourceConstants.missionCompletionPendingReportsTitle
                    else -> ResourceConstants.missionCompletionRequestConfirmationTitle
                }
            )

            if (hasPendingLots) {
                description =
                    AnnotatedString(context.getString(ResourceConstants.missionCompletionPendingReportsDescription))
            } else {
                // The bold fragment is inserted into the description, and newlines become <br />
                // tags before toSpanned so the breaks survive the markup conversion into the
                // annotated string.
                description = context.getString(
                    ResourceConstants.missionCompletionDescription,
                    context.getString(ResourceConstants.missionCompletionDescriptionBoldText).bold()
                ).replace("\n", "<br />").toSpanned().toAnnotatedString()
            }

            when {
                // With pending reports the dialog only acknowledges: OK reads "got it" and the
                // cancel title is emptied.
                hasPendingLots -> {
                    titleOK = context.getString(ResourceConstants.commonGotIt)
                    titleCancel = ""
                }
            }
        }

        // The last argument is the local flag: it is false for every non cost-plus mission and
        // for cost-plus missions with no IN_PROGRESS lot, which can then be completed.
        dialogCompletionViewState = DialogCompletionViewState(
            title,
            description,
            titleCancel,
            titleOK,
            hasPendingLots
        )
    }
}
