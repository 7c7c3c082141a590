/*
 * Keeps the in-memory state of a proposal-draft flow. A flow starts with initForCustomer or
 * initForMission, which both call reset and then record the customer link, editing flag and, where
 * available, the proposal link. An existing fixed-price or cost-plus draft can then be loaded to
 * fill the subject, type, quote lines or cost-plus details. Step progress moves through
 * validateStep and nextStep over the list given to setSteps, while the build methods read the same
 * fields to produce a request.
 */
package proposal.draft

import checklist.CheckListStep
import costplus.CostPlusDetails
import quote.QuoteLine

import com.calvomex.api.models.AbstractPendingAction
import com.calvomex.api.models.AppliedProjectWaitingForProposalResource
import com.calvomex.api.models.BusinessProposalDraft
import com.calvomex.api.models.BusinessProposalDraftType
import com.calvomex.api.models.CostPlusBusinessProposalDraft
import com.calvomex.api.models.CreateOrUpdateCostPlusBusinessProposalDraftRequest
import com.calvomex.api.models.CreateOrUpdateFixedPriceBusinessProposalDraftRequest
import com.calvomex.api.models.Customer
import com.calvomex.api.models.ExchangeRateResource
import com.calvomex.api.models.FixedPriceBusinessProposalDraft
import com.calvomex.api.models.FreelancerCompanyResource
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.TaxRequest
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.get
import com.calvomex.app.core.data.models.extensions.conversations.getLinkCreateDraftProposal
import com.calvomex.app.core.data.models.extensions.conversations.projectTitle

import timber.log.Timber

/**
 * This class holds information that need to be shared inside the proposal draft creation process
 */

class ProposalDraftStore() : ProposalDraftState {
    /**
     * Starts at the information step and is returned there by reset.
     */
    override var currentStep = CheckListStep.STEP_INFORMATIONS

    /**
     * Set by the init methods after reset, since reset clears it.
     */
    private var editing = false
    /**
     * List of steps available for the creation process.
     */
    private lateinit var steps: List<CheckListStep>

    // Current related class.
    private var pendingAction: AbstractPendingAction? = null
    /**
     * Must be set with setCustomer before getCustomer, getProposalLink, getCurrencyCode or
     * canNameProposal run; as a lateinit property it throws until then, and reset leaves it
     * untouched.
     */
    private lateinit var customer: Customer

    // Mission data
    private var subject: String? = null

    // Draft data
    private var proposalLink: ResourceLink? = null
    private var draft: BusinessProposalDraft? = null

    // Draft fixed
    private var quoteLines = mutableListOf<QuoteLine>()

    // Draft hourly
    private var costPlusDetails: CostPlusDetails? = null

    /**
     * Assigned by both init methods; reading it before either is called throws.
     */
    private lateinit var customerLink: ResourceLink
    private var draftType: BusinessProposalDraftType? = null

    /**
     * Kept across reset, like the customer and freelancer company.
     */
    private var exchangeRate: ExchangeRateResource? = null
    /**
     * Must be set with setFreelancerCompany before getFreelancerCompany is called.
     */
    private lateinit var freelancerCompany: FreelancerCompanyResource

    override fun initForCustomer(customerLink: ResourceLink, isEditing: Boolean, proposalLink: ResourceLink?) {
        reset()
        setEditing(isEditing)
        this.customerLink = customerLink
        // A null argument leaves the link null, as reset has just cleared it, so getProposalLink
        // then falls back to the customer's create-draft link.
        proposalLink?.let { this.proposalLink = proposalLink }
    }

    override fun setCostPlusDetails(costPlusDetails: CostPlusDetails?) {
        this.costPlusDetails = costPlusDetails
    }

    override fun isPastInformations(): Boolean {
        return currentStep.value > CheckListStep.STEP_INFORMATIONS.value
    }

    override fun setCustomer(customer: Customer) {
        this.customer = customer
    }

    override fun getFreelancerCompany(): FreelancerCompanyResource = freelancerCompany

    override fun isPastMissionDetail(): Boolean {
        return currentStep.value > CheckListStep.STEP_MISSION_DETAIL.value
    }

    override fun setFreelancerCompany(freelancerCompany: FreelancerCompanyResource) {
        this.freelancerCompany =  freelancerCompany
    }

    /**
     * Without force, a step whose value is below the current one is ignored, while any other step
     * advances by one from the current step via nextStep, not from the validated step. For steps
     * [STEP_INFORMATIONS, STEP_MISSION_DETAIL] at STEP_INFORMATIONS, validating STEP_INFORMATIONS
     * moves to STEP_MISSION_DETAIL, and validating STEP_MISSION_DETAIL then moves to STEP_END
     * because it is the last entry.
     */
    override fun validateStep(quotationStepToValidate: CheckListStep, force: Boolean) {
        if (force) {
            currentStep = quotationStepToValidate
        } else {
            if (currentStep.value > quotationStepToValidate.value) return
        }
        currentStep = nextStep()
    }

    override fun getCustomer(): Customer = customer

    override fun getPendingAction(): AbstractPendingAction? {
        return pendingAction
    }

    override fun getCustomerLink(): ResourceLink = this.customerLink

    override fun setDraftType(draftType: BusinessProposalDraftType?) {
        this.draftType = draftType
    }

    override fun isEndStep(): Boolean {
        return currentStep == CheckListStep.STEP_END
    }

    override fun getSubject(): String? {
        return subject
    }

    /**
     * The draft's self link, when present, replaces the proposal link so later requests target
     * this draft.
     */
    override fun setExistingFixedDraft(draft: FixedPriceBusinessProposalDraft, selectPreviousOfMissionDetail: Boolean) {
        this.draft = draft
        draft.links.findResource(ResourceLinks.SELF)?.let {
            setProposalLink(it)
        }

        setSubject(draft.subject)
        setDraftType(BusinessProposalDraftType.FIXED_PRICE)

        // Cleared first so lines from an earlier draft are not kept alongside the new ones.
        quoteLines.clear()
        draft.lines.forEach { quoteLine -> quoteLines.add(QuoteLine.fromResource(quoteLine)) }

        // Moves to the step before mission detail and revalidates it, which lands on mission
        // detail.
        if (selectPreviousOfMissionDetail) {
            this.selectPreviousOfMissionDetail()
        }
    }

    /**
     * A proposal link alone, such as one taken from a pending action, is not enough; a draft must
     * also be loaded.
     */
    override fun isDraftLinked(): Boolean {
        return proposalLink != null && draft != null
    }

    /**
     * Reads the type from the loaded draft, not the draftType field. Fixed-price drafts give the
     * billing details' earnings, which may be null, and cost-plus drafts return the earnings
     * estimate's total at once. No draft or an unhandled type gives null, the latter also logging
     * an error.
     */
    override fun getFreelancerEarnings(): Double? {
        var freelancerEarnings: Double? = null

        draft?.let {
            when (it.type) {
                BusinessProposalDraftType.FIXED_PRICE -> (it as FixedPriceBusinessProposalDraft).let {
                    freelancerEarnings = it.billingDetails?.freelancerEarnings
                }
                BusinessProposalDraftType.COST_PLUS -> return (it as CostPlusBusinessProposalDraft).earningsEstimate.totalAmountToBeReceived
                BusinessProposalDraftType._UNHANDLED -> Timber.e("BusinessProposalDraftType._UNHANDLED found")
                else -> {
                }
            }
        }

        return freelancerEarnings
    }

    override fun setSubject(subject: String?) {
        this.subject = subject
    }

    override fun setExchangeRate(exchangeRateResource: ExchangeRateResource) {
        this.exchangeRate = exchangeRateResource
    }

    override fun isCurrencyDifferent(freelancerCurrencyCode: String): Boolean {
        return getCurrencyCode() != freelancerCurrencyCode
    }

    override fun setExistingCostPlusDraft(draft: CostPlusBusinessProposalDraft, selectPreviousOfMissionDetail: Boolean) {
        this.draft = draft
        draft.links.findResource(ResourceLinks.SELF)?.let {
            setProposalLink(it)
        }

        setSubject(draft.subject)
        setDraftType(BusinessProposalDraftType.COST_PLUS)

        // Copies the draft's cost-plus fields into the details that buildCostPlusRequest later
        // reads back.
        setCostPlusDetails(CostPlusDetails(
            draft.temporalUnit,
            draft.description,
            draft.enrichedTextDescription,
            draft.freelancerRate,
            draft.startDate,
            draft.endDate,
            draft.estimatedTotalWorkAmount
        ))

        if (selectPreviousOfMissionDetail) {
            this.selectPreviousOfMissionDetail()
        }
    }

    /**
     * Strictly earlier: the current step itself does not count as before.
     */
    override fun isBeforeStep(quotationStep: CheckListStep): Boolean {
        return quotationStep.value < currentStep.value
    }

    override fun isEditing(): Boolean {
        return editing
    }

    fun setEditing(isEditing: Boolean) {
        editing = isEditing
    }

    override fun getProposalLink(): ResourceLink? {
        // A stored link wins; otherwise the customer's create-draft link is used, which requires
        // the customer to be set.
        return proposalLink ?: getCustomer().getLinkCreateDraftProposal()
    }

    override fun initFromPendingAction(mission: AbstractPendingAction) {
        setPendingAction(mission)
        setSubject(mission.projectTitle)

        // The create link takes precedence over the edit link when the pending action carries
        // both.
        val proposalLink = mission.links.findResource(ResourceLinks.CREATE_BUSINESS_PROPOSAL_DRAFT) ?:
        mission.links.findResource(ResourceLinks.EDIT_BUSINESS_PROPOSAL_DRAFT)

        if (proposalLink != null) {
            setProposalLink(proposalLink)
        } else {
            // The stored proposal link is then left unchanged.
            Timber.e("Create or update draft Link is missing mission pending action")
        }
    }

    override fun canNameProposal(): Boolean {
        // Naming is offered only while the subject is null or empty and the customer has a
        // conversation pending-actions link.
        return getSubject().isNullOrEmpty() && getConversationPendingActionsLink() != null
    }

    override fun getConversationPendingActionsLink(): ResourceLink? {
        return getCustomer().links.findResource(ResourceLinks.CONVERSATION_PENDING_ACTIONS)
    }

    override fun getMonthlyAmountExcludingTaxes(): Double? {
        var amount: Double? = null

        draft?.let {
            when (it.type) {
                BusinessProposalDraftType.FIXED_PRICE -> (it as FixedPriceBusinessProposalDraft).let { fixedPriceDraft ->
                    amount = fixedPriceDraft.billingDetails?.totalAmountExcludingTaxes
                }
                BusinessProposalDraftType.COST_PLUS -> return (it as CostPlusBusinessProposalDraft).earningsEstimate.monthlyAmountExcludingTaxes
                BusinessProposalDraftType._UNHANDLED -> Timber.e("BusinessProposalDraftType._UNHANDLED found")
                else -> {
                }
            }
        }

        return amount
    }

    override fun getCostPlusDetails(): CostPlusDetails? {
        return costPlusDetails
    }

    /**
     * Both draft kinds carry their own currency code; without a draft, or with another draft kind,
     * the customer's code is used.
     */
    override fun getCurrencyCode(): String {
        return draft?.let {
            when (it) {
                is FixedPriceBusinessProposalDraft -> it.currencyCode
                is CostPlusBusinessProposalDraft -> it.currencyCode
                else -> getCustomer().currencyCode
            }
        } ?: getCustomer().currencyCode
    }

    override fun getExchangeRate(): ExchangeRateResource? {
        return this.exchangeRate
    }

    override fun getDraftType(): BusinessProposalDraftType? {
        return draftType
    }

    /**
     * Null when no draft is loaded or the draft has no links.
     */
    override fun getAttestationUploadLink(): ResourceLink? {
        draft?.let{
            it.links?.let{links ->
                return links.get(ResourceLinks.ATTESTATION_DE_VIGILANCE_UPLOAD_MODAL)
            }
        }

        return null
    }

    /**
     * Same sequence as initForCustomer, except the proposal link and subject come from the mission
     * through initFromPendingAction.
     */
    override fun initForMission(customerLink: ResourceLink, mission: AppliedProjectWaitingForProposalResource, isEditing: Boolean) {
        reset()
        setEditing(isEditing)
        this.customerLink = customerLink
        initFromPendingAction(mission)
    }

    /**
     * Clears the flow-specific state but keeps the customer, customer link, freelancer company and
     * exchange rate.
     */
    fun reset() {
        currentStep = CheckListStep.STEP_INFORMATIONS
        setEditing(false)
        // With an empty list, nextStep returns STEP_END from any step until setSteps is called.
        steps = mutableListOf()

        setPendingAction(null)
        setSubject(null)

        proposalLink = null
        this.draft = null

        setDraftType(null)
        setCostPlusDetails(null)

        quoteLines.clear()
    }

    fun setProposalLink(link: ResourceLink) {
        proposalLink = link
    }

    fun setPendingAction(pendingAction: AbstractPendingAction?) {
        this.pendingAction = pendingAction
    }

    override fun getDraft(): BusinessProposalDraft? = draft

    override fun buildFixedPriceRequest(requests: Array<TaxRequest>?): CreateOrUpdateFixedPriceBusinessProposalDraftRequest? {
        // Only a null subject stops the build; an empty subject is still sent.
        val draftName = getSubject() ?: let {
            Timber.i("Can't get draftrequest object because name is null")
            return null
        }
        // Taxes passed in win, even an empty array; otherwise each tax of the loaded draft is
        // copied as type and rate, and with no draft the list stays empty.
        val taxes = mutableListOf<TaxRequest>()
        if (requests != null) {
            taxes.addAll(requests)
        } else {
            draft?.let { _draft ->
                _draft.taxes.forEach { tax -> taxes.add(TaxRequest(tax.type, tax.rateInPercent)) }
            }
        }

        // Quote lines are converted in their stored order.
        return CreateOrUpdateFixedPriceBusinessProposalDraftRequest(
            getQuoteLines().map { it.toRequest() }.toTypedArray(),
            draftName,
            "",
            taxes.toTypedArray()
        )
    }

    override fun getCreateFromDraftLink(): ResourceLink? {
        draft?.let {
            it.links?.let {links ->
                return links.get(ResourceLinks.CREATE_BUSINESS_PROPOSAL_FROM_DRAFT)
            }
        }

        return null
    }

    override fun setSteps(steps: List<CheckListStep>) {
        this.steps = steps
    }

    override fun buildCostPlusRequest(requests: Array<TaxRequest>?): CreateOrUpdateCostPlusBusinessProposalDraftRequest? {
        val name = getSubject()
        val details = getCostPlusDetails()

        // Both the subject and the cost-plus details are needed; either missing yields null and an
        // info log.
        if (name == null || details == null) {
            Timber.i("Can't get draftrequest object because name or detail is null")
            return null
        }

        val taxes = mutableListOf<TaxRequest>()
        if (requests != null) {
            taxes.addAll(requests)
        } else {
            draft?.let { _draft ->
                _draft.taxes.forEach { tax -> taxes.add(TaxRequest(tax.type, tax.rateInPercent)) }
            }
        }

        // A null description is sent as an empty string.
        return CreateOrUpdateCostPlusBusinessProposalDraftRequest(
            name,
            details.startDate,
            details.endDate,
            details.rate,
            details.estimatedTotal,
            details.unit,
            details.description ?: "",
            taxes.toTypedArray()
        )
    }


    /**
     * Returns the store's own list, so callers that add or remove lines change the state directly.
     */
    override fun getQuoteLines(): MutableList<QuoteLine> {
        return quoteLines
    }

    /**
     * Finds the current step in the list and returns the entry after it. For [STEP_INFORMATIONS,
     * STEP_MISSION_DETAIL], STEP_INFORMATIONS gives STEP_MISSION_DETAIL. STEP_MISSION_DETAIL,
     * being last, gives STEP_END, as does a current step absent from the list.
     */
    fun nextStep(): CheckListStep {
        steps.forEachIndexed { index, step ->
            if (step == currentStep && index < (steps.size - 1)) {
                return steps[index + 1]
            }
        }

        return CheckListStep.STEP_END
    }

    /**
     * Requires STEP_MISSION_DETAIL in the list at index one or higher. For [STEP_INFORMATIONS,
     * STEP_MISSION_DETAIL], index 1 sets STEP_INFORMATIONS as the current step, and validateStep
     * then advances it to STEP_MISSION_DETAIL.
     */
    fun selectPreviousOfMissionDetail() {
        // Matches by value rather than by the enum entry itself.
        val missionDetailStepIndex = steps.indexOfFirst { it.value == CheckListStep.STEP_MISSION_DETAIL.value }
        currentStep = steps[missionDetailStepIndex - 1]
        validateStep(currentStep)
    }
}
