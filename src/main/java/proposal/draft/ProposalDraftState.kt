/*
 * Declares the shared state for a step-by-step proposal-draft flow. It covers step progress, the
 * customer and freelancer company, the currency and exchange rate, and the draft type with its
 * fixed-price quote lines or cost-plus details. It also holds the subject and the links used to
 * create or edit a draft. An implementation is first seeded through an init method or an existing
 * draft, then read and updated by each step. At the end, one of the two build methods turns it
 * into a create-or-update request.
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
import com.calvomex.api.models.TaxRequest

/**
 * This interface holds information that need to be shared inside the proposal draft creation process
 */
interface ProposalDraftState {
    /**
     * The step the flow is at; the step queries compare against it, and validateStep moves it
     * forward.
     */
    var currentStep: CheckListStep

    // Step & navigation
    fun isBeforeStep(quotationStep: CheckListStep): Boolean
    /**
     * Marks a step as done and advances from the current step; with force, the flow first jumps to
     * the given step and advances from there.
     */
    fun validateStep(quotationStepToValidate: CheckListStep, force: Boolean = false)
    fun isPastInformations(): Boolean
    fun isPastMissionDetail(): Boolean
    fun isEndStep(): Boolean
    /**
     * The ordered list decides which step follows which when a step is validated.
     */
    fun setSteps(steps: List<CheckListStep>)

    // Related entities
    fun getCustomer(): Customer?
    fun getCustomerLink(): ResourceLink?
    fun initForMission(customerLink: ResourceLink, mission: AppliedProjectWaitingForProposalResource, isEditing: Boolean)
    /**
     * The init methods clear earlier flow state before recording the new customer link and editing
     * flag.
     */
    fun initForCustomer(customerLink: ResourceLink, isEditing: Boolean, proposalLink: ResourceLink?)
    fun setCustomer(customer: Customer)
    fun setFreelancerCompany(freelancerCompany: FreelancerCompanyResource)
    fun getFreelancerCompany(): FreelancerCompanyResource?

    // Currency/Exchange rate
    fun getCurrencyCode(): String
    fun getExchangeRate(): ExchangeRateResource?
    fun setExchangeRate(exchangeRateResource: ExchangeRateResource)
    /**
     * True when the draft's currency, or the customer's when no draft is loaded, differs from the
     * given code.
     */
    fun isCurrencyDifferent(freelancerCurrencyCode: String): Boolean

    // Draft type & details
    fun getDraftType(): BusinessProposalDraftType?
    fun setDraftType(draftType: BusinessProposalDraftType?)
    fun getCostPlusDetails(): CostPlusDetails?
    fun setCostPlusDetails(costPlusDetails: CostPlusDetails?)
    fun getQuoteLines(): MutableList<QuoteLine>
    /**
     * Null when the customer carries no such link, which also disables canNameProposal.
     */
    fun getConversationPendingActionsLink(): ResourceLink?
    fun getMonthlyAmountExcludingTaxes(): Double?
    fun getFreelancerEarnings(): Double?
    fun getAttestationUploadLink(): ResourceLink?
    fun getCreateFromDraftLink(): ResourceLink?

    // Subject & naming
    fun getPendingAction(): AbstractPendingAction?
    fun getSubject(): String?
    fun setSubject(subject: String?)
    fun canNameProposal(): Boolean

    // Draft & linking
    fun getProposalLink(): ResourceLink?
    fun getDraft(): BusinessProposalDraft?
    fun setExistingFixedDraft(draft: FixedPriceBusinessProposalDraft, popPreviousStep: Boolean = false)
    /**
     * With popPreviousStep, the flow returns to the step before mission detail and revalidates it.
     */
    fun setExistingCostPlusDraft(draft: CostPlusBusinessProposalDraft, popPreviousStep: Boolean = false)
    fun isEditing(): Boolean
    fun isDraftLinked(): Boolean

    // Misc
    fun initFromPendingAction(mission: AbstractPendingAction)
    /**
     * Returns null when required data is missing; when requests is null, taxes are copied from the
     * loaded draft.
     */
    fun buildFixedPriceRequest(requests: Array<TaxRequest>? = null): CreateOrUpdateFixedPriceBusinessProposalDraftRequest?
    fun buildCostPlusRequest(requests: Array<TaxRequest>? = null): CreateOrUpdateCostPlusBusinessProposalDraftRequest?
}
