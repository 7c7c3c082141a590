/*
 * Drives a checklist screen for building and sending a quotation to a customer, while the draft
 * itself lives in the shared ProposalDraftState. After initializeTracking sets up the draft and
 * stores the context fields, getQuotationCheckList fetches the customer, waits for the compliance
 * check, then loads the freelancer company, whose result builds the checklist items and publishes
 * checkListState and actionState. An existing draft at companyLink is fetched once and triggers a
 * rebuild. sendQuotation publishes successState, or turns compliance errors into
 * pendingComplianceState or complianceErrorMessage, and the two webview loaders publish a URL.
 */
package com.calvomex.features.quotation

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.TrackingService
import app.customer.CustomerRepository
import app.core.extensions.formatCurrency
import app.profile.api.ProfileApi
import app.quotation.QuotationRepository
import app.resource.ResourceConstants
import app.webview.WebviewRepository
import checklist.CheckListItem
import checklist.CheckListStep
import com.calvomex.api.models.AppliedProjectWaitingForProposalResource
import com.calvomex.api.models.BusinessProposal
import com.calvomex.api.models.BusinessProposalDraft
import com.calvomex.api.models.BusinessProposalDraftType
import com.calvomex.api.models.CostPlusBusinessProposalDraft
import com.calvomex.api.models.Customer
import com.calvomex.api.models.CustomerCompany
import com.calvomex.api.models.CustomerCompanyStatistics
import com.calvomex.api.models.CustomerCompanyStatisticsContainer
import com.calvomex.api.models.CustomerTermsResource
import com.calvomex.api.models.ErrorCodes
import com.calvomex.api.models.ExchangeRateResource
import com.calvomex.api.models.FixedPriceBusinessProposalDraft
import com.calvomex.api.models.FreelancerClientCompatibilityResource
import com.calvomex.api.models.FreelancerCompanyResource
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.WebView
import com.calvomex.app.core.common.MissingResourceLinkException
import com.calvomex.app.core.data.models.common.ConversionRate
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.customer.displayName
import com.calvomex.app.core.data.models.extensions.customer.getLinkCheckComplianceForQuoteCreation
import com.calvomex.app.core.data.models.extensions.profile.getLinkFreelancerCompany
import com.calvomex.app.core.data.models.extensions.profile.getLinkWebviewCompanyParams
import com.calvomex.app.core.data.models.extensions.quotation.getLabel
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import proposal.draft.ProposalDraftState
import referential.ReferentialRepository
import session.AppSessionManager
import timber.log.Timber

/**
 * Every collaborator is injected, and context is used only to resolve ResourceConstants strings
 * and draft type labels.
 */
class QuotationCheckListViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val quotationDraftManager: ProposalDraftState,
    private val appSessionManager: AppSessionManager,
    private val customerRepository: CustomerRepository,
    private val freelancerProfileRepository: ProfileApi,
    private val webviewRepository: WebviewRepository,
    private val quotationRepository: QuotationRepository,
    private val referentialRepository: ReferentialRepository,
    private val trackingService: TrackingService
) : ErrorHandlingViewModel() {

    /**
     * Snapshot rendered by the checklist screen. The items are in the order built by
     * buildCheckListSteps, and canCreateQuotation is false whenever missingDocuments or
     * missingMandateSigned is true.
     */
    data class QuotationCheckListViewState(
        val customer: Customer,
        val freelancerCompany: FreelancerCompanyResource,
        val title: String,
        val quotationForTitle: String,
        val clientName: String,
        val companyName: String,
        val buttonSendTitle: String,
        val items: MutableList<CheckListItem>,
        val canCreateQuotation: Boolean,
        val missingDocuments: Boolean,
        val missingMandateSigned: Boolean
    )

    /**
     * Footer state for the checklist. The defaults apply to any field that is not set, notably
     * conversionRate when the currencies match or the exchange-rate call fails.
     */
    data class QuotationCheckListActionState(
        val showEarning: Boolean = false,
        val earningAmount: String = "",
        val isWorkflowFinished: Boolean = false,
        val isWorkflowStarted: Boolean = false,
        val conversionRate: ConversionRate = ConversionRate("", "")
    )

    /**
     * Holds the resolved confirmation text, which differs between a mission modification and a new
     * quotation.
     */
    data class QuotationSuccessState(
        val sentToLabel: String = ""
    )

    /**
     * Content for the prompt shown when sending fails because the freelancer's attestation is
     * required. It carries the upload link taken from the draft manager, in the form that
     * loadAttestationDeVigilanceWebview accepts.
     */
    data class DraftPendingFreelancerInternalComplianceState(
        val title: String,
        val description: String,
        val actionBtnLabel: String,
        val attestationDeVigilanceWebviewLink: ResourceLink
    )

    val checkListState = MutableLiveData<QuotationCheckListViewState>()
    val actionState = MutableLiveData<QuotationCheckListActionState>()
    val successState = MutableLiveData<QuotationSuccessState>()
    val pendingComplianceState = MutableLiveData<DraftPendingFreelancerInternalComplianceState>()
    val complianceErrorMessage = MutableLiveData<String>()

    /**
     * Result of the compliance check. It starts false, changes only on a successful check, and is
     * forced to true when the customer has no company (see buildDefaultCustomerCompany). It is
     * read when computing missingDocuments.
     */
    private var canWorkWithCompany: Boolean = false
    /**
     * Assigned in applyCustomer before loadFreelancerCompany starts, and that call is the only
     * route into buildCheckListSteps, so the field is always set before it is read there.
     */
    private lateinit var customerCompany: CustomerCompany
    /**
     * Link to an existing draft passed to initializeTracking. When set, the quote-started event is
     * skipped and the draft is fetched after the first successful freelancer company load.
     */
    private var companyLink: ResourceLink? = null
    /**
     * Guards the draft fetch, so repeated getQuotationCheckList calls rebuild the list without
     * fetching the draft again.
     */
    private var isFreelancerCompanyLoaded = false
    private var isMissionModification = false
    /**
     * Filled from the sent proposal's MISSION_BUSINESS_PROPOSAL link on a successful send. It
     * stays null before that, or when the proposal has no such link.
     */
    var missionBusinessProposalLink: ResourceLink? = null
    /**
     * Set once the quote-started event has been sent, so later getQuotationCheckList calls do not
     * send it again.
     */
    private var isQuoteStarted = false
    private var trackingSource: TrackingService.PageName? = null
    private var appliedProject: AppliedProjectWaitingForProposalResource? = null

    /**
     * Fallback for a customer without a company: it requires compliant freelancers, allows
     * recurring missions, and has zero statistics and no terms or links. As a side effect it sets
     * canWorkWithCompany to true, so missingDocuments comes out false for such a customer, the
     * mission type step is shown and the terms step is not.
     */
    private fun buildDefaultCustomerCompany(companyName: String?) : CustomerCompany {
        return CustomerCompany(
            name = companyName.orEmpty(),
            size = CustomerCompany.Size._UNHANDLED,
            requiresCompliantFreelancers = true,
            financingPossible = false,
            hasCompletedMission = false,
            statistics = CustomerCompanyStatistics(
                withConnectedUser = CustomerCompanyStatisticsContainer(0),
                allTime = CustomerCompanyStatisticsContainer(0),
                _links = arrayOf<ResourceLink>()
            ),
            terms = arrayOf<CustomerTermsResource>(),
            recurringMissionsPossible = true,
            paymentType = CustomerCompany.PaymentType._UNHANDLED,
            _links = arrayOf<ResourceLink>()
        ).also { canWorkWithCompany = true }
    }

    /**
     * Stores the company (or the fallback) and hands the customer to the draft manager before
     * loading the freelancer company, because buildCheckListSteps reads both.
     */
    private fun applyCustomer(customer: Customer) {
        customerCompany = customer.company ?: buildDefaultCustomerCompany(customer.companyName)
        quotationDraftManager.setCustomer(customer = customer)

        val currentOpportunity = customer.currentOpportunityWithFreelancer
        // An opportunity the customer has open with the freelancer seeds the draft as a mission.
        // This happens only for a new quotation and only when the draft manager has no pending
        // action yet, so a pending action that is already set is not overwritten.
        if (currentOpportunity != null && !isMissionModification && quotationDraftManager.getPendingAction() == null) {
            val appliedProject = AppliedProjectWaitingForProposalResource(
                projectTitle = currentOpportunity.opportunityTitle,
                _links = currentOpportunity._links
            )
            quotationDraftManager.initFromPendingAction(mission = appliedProject)
        }

        loadFreelancerCompany()
    }

    /**
     * Public entry point. It needs initializeTracking to have given the draft manager a customer
     * link, since the !! below throws otherwise.
     */
    fun getQuotationCheckList() {
        viewModelScope.launch(dispatcher) {
            val customerHateoasState = customerRepository.getCustomer(
                link = quotationDraftManager.getCustomerLink()!!
            )

            if (customerHateoasState.isSuccessStatus) {
                val customer = (customerHateoasState.data as Customer).also {
                    // The event is sent from its own coroutine, so it does not delay the
                    // compliance check.
                    trackQuoteStarted(it.conversationId)
                }
                // checkCompliance suspends until its request ends, so canWorkWithCompany is
                // settled before applyCustomer leads to buildCheckListSteps. If the check fails,
                // the failure is posted and the customer is still applied.
                checkCompliance(customer = customer)
                applyCustomer(customer = customer)
            } else {
                failure.value = Failure(customerHateoasState)
            }
        }
    }

    /**
     * Sends the quote-started event once per view model, and only for a new quote, meaning no
     * existing draft link was given. Each property is added only when its value is known: for
     * example, a null trackingSource and appliedProject with conversation id c1 yield a map
     * holding only the conversation id entry.
     */
    private fun trackQuoteStarted(conversationId: String?) {
        if (isQuoteStarted.not() && companyLink == null) {
            viewModelScope.launch(dispatcher) {
                val properties = mutableMapOf<String, String>().apply {
                    trackingSource?.let {
                        this[TrackingService.ConversationProperty.SOURCE.value] = it.value
                    }
                    appliedProject?.projectConversationId?.let {
                        this[TrackingService.ConversationProperty.OPPORTUNITY_ID.value] = it
                    }
                    conversationId?.let {
                        this[TrackingService.ConversationProperty.CONVERSATION_ID.value] = it
                    }
                }
                trackingService.trackEvent(TrackingService.TrackingEvent.QUOTE_STARTED, properties)
                isQuoteStarted = true
            }
        }
    }

    /**
     * Does nothing for a customer without a company, which leaves canWorkWithCompany as it was.
     * The company must carry the quote-creation compliance link, because !! throws if it is
     * missing. The applied project's conversation id is sent as the query, and an empty query is
     * sent when no applied project is set.
     */
    suspend fun checkCompliance(customer: Customer) {
        val company = customer.company
        if (company != null) {

            val checkComplianceLinkResource = company.getLinkCheckComplianceForQuoteCreation()
            val complianceHateoasState = customerRepository.checkComplianceWithCustomerCompany(
                link = checkComplianceLinkResource!!,
                query = appliedProject?.projectConversationId.orEmpty()
            )

            if (complianceHateoasState.isSuccessStatus) {
                canWorkWithCompany = (complianceHateoasState.data as FreelancerClientCompatibilityResource).canWorkWithCompany
            } else {
                failure.value = Failure(complianceHateoasState)
            }
        }
    }

    /**
     * The company link is read from the session profile before launching. Every successful
     * response rebuilds the checklist, and only the first one also starts the existing-draft
     * fetch.
     */
    private fun loadFreelancerCompany() {
        val freelancerCompanyLink = appSessionManager.profile.getLinkFreelancerCompany()
        Timber.i("Retrieve freelancer company ${freelancerCompanyLink.href}")

        viewModelScope.launch(dispatcher) {
            val freelancerCompanyHateoasResponse =
                freelancerProfileRepository.getFreelancerCompany(url = freelancerCompanyLink)

            if (freelancerCompanyHateoasResponse.isSuccessStatus) {
                val freelancer = freelancerCompanyHateoasResponse.data as FreelancerCompanyResource
                buildCheckListSteps(resource = freelancer)

                if (isFreelancerCompanyLoaded.not()) {
                    companyLink?.let { retrieveExistingDraft(freelancer, it) }
                    // Set whether or not a companyLink exists, so the draft fetch is attempted at
                    // most once per view model.
                    isFreelancerCompanyLoaded = true
                }
            } else {
                failure.value = Failure(freelancerCompanyHateoasResponse)
            }
        }
    }

    /**
     * Rebuilds the whole checklist from the draft manager and the current company and compliance
     * state, then publishes checkListState and actionState. It runs again after an existing draft
     * is applied, so each item reads its filled and current flags from the draft manager instead
     * of keeping its own state.
     */
    private fun buildCheckListSteps(resource: FreelancerCompanyResource) {
        quotationDraftManager.setFreelancerCompany(
            freelancerCompany = resource
        )

        val items = mutableListOf<CheckListItem>()

        val missingMandateSigned = !resource.billingMandateHasBeenSigned
        // Documents count as missing only if the company requires compliant freelancers and the
        // compliance check did not allow work. For example, requiresCompliantFreelancers true with
        // canWorkWithCompany false gives missingDocuments true, and so canCreateQuotation false.
        val missingDocuments = customerCompany.requiresCompliantFreelancers && !canWorkWithCompany

        val canCreateQuotation = !missingDocuments && !missingMandateSigned

        // The order of these adds is the step order handed to setSteps: informations, mission
        // name, optional mission type, mission detail, optional customer terms.
        items.add(buildInformationsStep(resource = resource))
        items.add(buildMissionNameStep())

        if (customerCompany.recurringMissionsPossible) {
            items.add(buildMissionTypeStep())
        } else {
            // Without recurring missions, fixed price is the only available draft type
            quotationDraftManager.setDraftType(
                draftType = BusinessProposalDraftType.FIXED_PRICE
            )
        }

        items.add(buildMissionDetailStep())

        // The terms step is added only when the company has terms, and its filled and current
        // flags follow the same rules as the other steps.
        if (customerCompany.terms.isNotEmpty()) {
            val customerTermsStep = CheckListStep.STEP_CUSTOMER_TERMS
            items.add(
                CheckListItem(
                    step = customerTermsStep,
                    title = context.getString(ResourceConstants.checklistTermsTitle),
                    filled = quotationDraftManager.isBeforeStep(customerTermsStep),
                    isCurrent = quotationDraftManager.currentStep == customerTermsStep,
                    subtitle = context.getString(ResourceConstants.checklistTermsDescription)
                )
            )
        }

        // distinct keeps any step from being handed to the draft manager twice.
        quotationDraftManager.setSteps(steps = items.map { it.step }.distinct())

        // getCustomer is non-null here because applyCustomer sets the customer before
        // loadFreelancerCompany runs.
        val companyName = quotationDraftManager.getCustomer()!!.companyName.orEmpty()

        val title = if (isMissionModification) {
            context.getString(ResourceConstants.modificationChecklistTitle)
        } else {
            // The new-quote title is formatted with the item count, which is 3 with neither
            // optional step and 5 with both.
            context.getString(ResourceConstants.checklistTitle, items.size)
        }

        val buttonSend = if (isMissionModification) {
            context.getString(ResourceConstants.modificationSendButtonTitle)
        } else {
            context.getString(ResourceConstants.sendButtonTitle)
        }

        val forTitle = if (isMissionModification) {
            context.getString(ResourceConstants.modificationQuotationForTitle)
        } else {
            context.getString(ResourceConstants.quotationForTitle)
        }

        checkListState.value = QuotationCheckListViewState(
            customer = quotationDraftManager.getCustomer()!!,
            freelancerCompany = resource,
            title = title,
            clientName = quotationDraftManager.getCustomer()!!.displayName,
            companyName = companyName,
            quotationForTitle = forTitle,
            items = items,
            buttonSendTitle = buttonSend,
            canCreateQuotation = canCreateQuotation,
            missingDocuments = missingDocuments,
            missingMandateSigned = missingMandateSigned
        )

        //Build Action view state
        val showEarning = quotationDraftManager.isPastMissionDetail()
        // Earnings are formatted in the draft's currency, and they show as a dash while no
        // earnings exist yet.
        val earningAmount = quotationDraftManager.getFreelancerEarnings()?.let { freelancerEarnings ->
            freelancerEarnings.formatCurrency(quotationDraftManager.getCurrencyCode())
        } ?: "-"

        val isFinished = quotationDraftManager.isEndStep()
        val isStarted = quotationDraftManager.isPastInformations()

        // Declared as a var so the coroutine below can copy the conversion rate into it before
        // publishing.
        var state = QuotationCheckListActionState(
            showEarning = showEarning,
            earningAmount = earningAmount,
            isWorkflowFinished = isFinished,
            isWorkflowStarted = isStarted
        )

        // When the client and contractor currencies differ, actionState is published after the
        // exchange-rate response: on success with a conversion rate built from the rate just
        // stored on the draft manager, on failure with the default one. When the currencies match,
        // the default conversion rate is kept and the state is published at once.
        if (isCreationAvailable()) {
            viewModelScope.launch(dispatcher) {
                val exchangeRateResponse = referentialRepository.getExchangeRate(
                    from = quotationDraftManager.getCurrencyCode(),
                    to = appSessionManager.profile.currencyCode
                )

                if (exchangeRateResponse.isSuccessStatus) {
                    quotationDraftManager.setExchangeRate(exchangeRateResponse.data as ExchangeRateResource)

                    state = state.copy(
                        conversionRate = ConversionRate.withAmount(
                            amount = quotationDraftManager.getFreelancerEarnings(),
                            freelancerCurrencyCode = appSessionManager.profile.currencyCode,
                            rate = quotationDraftManager.getExchangeRate()?.exchangeRate
                        )
                    )
                } else {
                    failure.value = Failure(exchangeRateResponse)
                }
                actionState.value = state
            }
        } else {
            actionState.value = state
        }
    }

    /**
     * Returns true when the draft's currency differs from the freelancer profile's currency.
     * buildCheckListSteps fetches an exchange rate only in that case.
     */
    internal fun isCreationAvailable(): Boolean {
        return quotationDraftManager.isCurrencyDifferent(
            freelancerCurrencyCode = appSessionManager.profile.currencyCode
        )
    }

    /**
     * A fixed-price or cost-plus draft found at companyLink is applied with popPreviousStep set to
     * true, and then the checklist is rebuilt to reflect it. Any other draft subtype is ignored,
     * but the checklist is still rebuilt.
     */
    private fun retrieveExistingDraft(freelancer: FreelancerCompanyResource, companyLink: ResourceLink) {
        viewModelScope.launch(dispatcher) {
            with(
                quotationRepository.getDraft(link = companyLink)
            ) {
                if (this.isSuccessStatus) {
                    with(this.data as BusinessProposalDraft) {
                        when (this) {
                            is FixedPriceBusinessProposalDraft -> quotationDraftManager.setExistingFixedDraft(draft = this, popPreviousStep = true)
                            is CostPlusBusinessProposalDraft -> quotationDraftManager.setExistingCostPlusDraft(draft = this, popPreviousStep = true)
                        }
                    }

                    // Rebuilding after the draft is applied refreshes the flags, subtitles and
                    // action state from the restored data.
                    buildCheckListSteps(freelancer)
                } else {
                    // On failure only the failure is posted, and the checklist published before
                    // the fetch stays as it is.
                    failure.value = Failure(this)
                }
            }
        }
    }

    /**
     * Once the informations step is done, the subtitle shows the freelancer company name, or a
     * dash if there is none. Before that it shows the generic billing description.
     */
    private fun buildInformationsStep(resource: FreelancerCompanyResource): CheckListItem {
        val checkListStep = CheckListStep.STEP_INFORMATIONS

        val completed = quotationDraftManager.isBeforeStep(checkListStep)
        var description = resource.name ?: "-"
        if (!completed) {
            description = context.getString(ResourceConstants.billingInformationsDescription)
        }

        return CheckListItem(
            step = checkListStep,
            title = context.getString(ResourceConstants.billingInformationsTitle),
            subtitle = description,
            filled = completed,
            isCurrent = quotationDraftManager.currentStep == checkListStep
        )
    }

    /**
     * The subtitle becomes the draft subject only when the step is done and a subject exists.
     * Otherwise it keeps the generic description.
     */
    private fun buildMissionNameStep(): CheckListItem {
        var description = context.getString(ResourceConstants.missionNameDescription)
        val subject = quotationDraftManager.getSubject()

        val checkListStep = CheckListStep.STEP_MISSION_NAME

        if (quotationDraftManager.isBeforeStep(checkListStep) && subject != null) {
            description = subject
        }

        return CheckListItem(
            step = checkListStep,
            title = context.getString(ResourceConstants.missionNameTitle),
            subtitle = description,
            filled = quotationDraftManager.isBeforeStep(checkListStep),
            isCurrent = quotationDraftManager.currentStep == checkListStep
        )
    }

    /**
     * Built only when the company allows recurring missions. The subtitle shows the chosen draft
     * type's label only when the step is done and a type is set.
     */
    private fun buildMissionTypeStep(): CheckListItem {
        val checkListStep = CheckListStep.STEP_MISSION_TYPE

        val completed = quotationDraftManager.isBeforeStep(checkListStep)
        var description = context.getString(ResourceConstants.missionTypeDescription)

        quotationDraftManager.getDraftType()?.let { type ->
            if (completed) {
                description = type.getLabel(context)
            }
        }

        return CheckListItem(
            step = checkListStep,
            title = context.getString(ResourceConstants.missionTypeTitle),
            subtitle = description,
            filled = completed,
            isCurrent = quotationDraftManager.currentStep == checkListStep
        )
    }

    /**
     * The subtitle shows the formatted monthly amount excluding taxes only for a done step with a
     * positive amount, so an amount of 0 or null keeps the generic description. With such an
     * amount but a draft type other than fixed price or cost plus, including no type, the subtitle
     * is empty.
     */
    private fun buildMissionDetailStep(): CheckListItem {
        val step = CheckListStep.STEP_MISSION_DETAIL

        val description: String
        val amount = quotationDraftManager.getMonthlyAmountExcludingTaxes()
        val completed = quotationDraftManager.isBeforeStep(step)

        description = if (completed && amount != null && amount > 0) {
            when (quotationDraftManager.getDraftType()) {
                BusinessProposalDraftType.FIXED_PRICE -> context.getString(
                    ResourceConstants.fixedPriceMissionDetailsDescription,
                    amount.formatCurrency(quotationDraftManager.getCurrencyCode())
                )
                BusinessProposalDraftType.COST_PLUS -> context.getString(
                    ResourceConstants.costPlusMissionDetailsDescription,
                    amount.formatCurrency(quotationDraftManager.getCurrencyCode())
                )
                else -> ""
            }
        } else {
            context.getString(ResourceConstants.missionDetailsDescription)
        }

        return CheckListItem(
            step = step,
            title = context.getString(ResourceConstants.missionDetailsTitle),
            subtitle = description,
            filled = completed,
            isCurrent = quotationDraftManager.currentStep == step
        )
    }

    /**
     * Without a create-from-draft link, nothing is requested and no state is published; the
     * missing link is only logged.
     */
    fun sendQuotation() {

        val sendLink = quotationDraftManager.getCreateFromDraftLink()
        if (sendLink == null) {
            Timber.d(MissingResourceLinkException("Cannot send quotation, sendLink is null"))
            return
        }

        viewModelScope.launch(dispatcher) {
            val hateoasState = quotationRepository.sendQuotation(link = sendLink)
            if (hateoasState.isSuccessStatus) {
                // On success, the proposal's mission link is kept in missionBusinessProposalLink
                // and successState gets a label naming the customer (or the modification label).
                // The quote-sent event is tracked only when the proposal has an id.
                with(hateoasState.data as BusinessProposal) {
                    missionBusinessProposalLink =
                        this.links.findResource(ResourceLinks.MISSION_BUSINESS_PROPOSAL)

                    val sentToLabel = if (isMissionModification) {
                        context.getString(ResourceConstants.modificationSentLabel)
                    } else {
                        context.getString(ResourceConstants.quotationSentLabel, quotationDraftManager.getCustomer()!!.displayName)
                    }

                    successState.value = QuotationSuccessState(sentToLabel = sentToLabel)

                    businessProposalId?.let { trackQuoteSentEvent(it) }
                }
            } else {

                val errors = hateoasState.error?.errors

                // Only a 400 response carrying an error list is checked for compliance codes. Any
                // other failure goes to the generic failure LiveData.
                if (hateoasState.code == 400 && errors != null) {

                    // Picks the first error with either compliance code. If no error matches, the
                    // 400 is treated as a generic failure.
                    val pendingComplianceCode = errors.firstOrNull {
                        it.code == ErrorCodes.QUOTE_NOT_SENT_FREELANCER_INTERNAL_COMPLIANCE_REQUIRED.value ||
                                it.code == ErrorCodes.QUOTE_NOT_SENT_FREELANCER_INTERNAL_COMPLIANCE_PENDING.value
                    }

                    if (pendingComplianceCode != null) {

                        pendingComplianceCode.let {

                            // The required code wins over the pending one wherever it sits in the
                            // list: errors in the order PENDING then REQUIRED still lead to the
                            // attestation prompt, not the pending message.
                            val complianceRequiredCode =
                                errors.firstOrNull { it.code == ErrorCodes.QUOTE_NOT_SENT_FREELANCER_INTERNAL_COMPLIANCE_REQUIRED.value }

                            if (complianceRequiredCode != null) {
                                // If the draft has no upload link, the required case is only
                                // logged and nothing is shown.
                                val attestationDeVigilanceLink = quotationDraftManager.getAttestationUploadLink()

                                if (attestationDeVigilanceLink != null) {
                                    pendingComplianceState.value = DraftPendingFreelancerInternalComplianceState(
                                        title = context.getString(ResourceConstants.certificateRequiredTitle),
                                        description = context.getString(
                                            ResourceConstants.certificateRequiredDescription,
                                            quotationDraftManager.getCustomer()!!.displayName
                                        ),
                                        actionBtnLabel = context.getString(ResourceConstants.certificateRequiredButtonLabel),
                                        attestationDeVigilanceWebviewLink = attestationDeVigilanceLink
                                    )
                                } else {
                                    Timber.d(
                                        MissingResourceLinkException(
                                            "Cannot redirect to attestation de vigilance upload modal, " +
                                                    "attestationDeVigilanceLink is null"
                                        )
                                    )
                                }
                            } else {
                                // Reached only when the pending code is present and the required
                                // code is not.
                                complianceErrorMessage.value =
                                    context.getString(ResourceConstants.compliancePendingMessage)
                            }
                        }
                    } else {
                        failure.value = Failure(hateoasState)
                    }
                } else {
                    failure.value = Failure(hateoasState)
                }
            }
        }
    }

    /**
     * Suspends inside the send coroutine, so the event is sent after successState has been set.
     */
    private suspend fun trackQuoteSentEvent(quoteId: String) {
        trackingService.trackEvent(
            TrackingService.TrackingEvent.QUOTE_SENT,
            mapOf(TrackingService.QuoteProperty.QUOTE_ID.value to quoteId)
        )
    }

    /**
     * Fetches the webview resource behind the attestation link and publishes the href of its
     * authenticated external URL through errorMessage; the value is null when that link is absent.
     * A failed request is posted with the webview error message in place of the default one.
     */
    fun loadAttestationDeVigilanceWebview(
        attestationDeVigilanceWebviewLink: ResourceLink
    ) {
        viewModelScope.launch(dispatcher) {
            val hateoasResponse = webviewRepository.getWebview(link = attestationDeVigilanceWebviewLink)

            if (hateoasResponse.isSuccessStatus) {
                val authenticatedExternalWebviewLink =
                    (hateoasResponse.data as WebView).links.findResource(ResourceLinks.WEB_VIEW_AUTHENTICATED_EXTERNAL_URL)

                errorMessage.value = authenticatedExternalWebviewLink?.href
            } else {

                val newFailure = Failure(hateoasResponse)
                newFailure.withCustomErrorMessage(ResourceConstants.webviewErrorMessage)

                failure.value = newFailure
            }
        }
    }

    /**
     * Follows the same flow as loadAttestationDeVigilanceWebview, but uses the company parameters
     * webview link from the session profile, which is read inside the coroutine.
     */
    fun loadFreelancerCompanyWebview() {
        viewModelScope.launch(dispatcher) {

            val companyWebviewLink = appSessionManager.profile.getLinkWebviewCompanyParams()

            val hateoasResponse = webviewRepository.getWebview(link = companyWebviewLink)

            if (hateoasResponse.isSuccessStatus) {
                val authenticatedExternalWebviewLink =
                    (hateoasResponse.data as WebView).links.findResource(ResourceLinks.WEB_VIEW_AUTHENTICATED_EXTERNAL_URL)

                errorMessage.value = authenticatedExternalWebviewLink?.href
            } else {

                val newFailure = Failure(hateoasResponse)
                newFailure.withCustomErrorMessage(ResourceConstants.webviewErrorMessage)

                failure.value = newFailure
            }
        }
    }

    /**
     * Must be called before getQuotationCheckList, because it gives the draft manager the customer
     * link that call reads with !!. An applied project starts a mission draft; otherwise a
     * customer draft is started with companyLink as its proposal link. In the mission case
     * companyLink is not passed to the draft manager.
     */
    fun initializeTracking(
        linkCustomer: ResourceLink,
        isMissionModification: Boolean,
        trackingSource: TrackingService.PageName,
        companyLink: ResourceLink?,
        appliedProject: AppliedProjectWaitingForProposalResource?
    ) {
        if (appliedProject != null) {
            quotationDraftManager.initForMission(
                customerLink = linkCustomer,
                mission = appliedProject,
                isEditing = isMissionModification
            )
        } else {
            quotationDraftManager.initForCustomer(
                customerLink = linkCustomer,
                isEditing = isMissionModification,
                proposalLink = companyLink
            )
        }

        // These fields are kept for later steps: companyLink controls quote-started tracking and
        // the draft fetch, isMissionModification controls the texts and opportunity seeding, and
        // trackingSource and appliedProject feed the event properties and the compliance query.
        this.companyLink = companyLink
        this.isMissionModification = isMissionModification
        this.trackingSource = trackingSource
        this.appliedProject = appliedProject
    }
}
