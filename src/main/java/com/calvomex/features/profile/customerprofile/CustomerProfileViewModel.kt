/*
 * Drives a customer profile screen by turning one customer fetched from CustomerRepository into
 * text labels and visibility flags. onCustomerLoaded fills a single CustomerProfileViewState
 * synchronously, then a payment-information request finishes the state and publishes it through
 * viewState. When the customer has a company, two mission pages are fetched into private LiveData
 * that missionsState merges; without a company an empty pair is posted instead. Failed requests go
 * to the inherited failure LiveData, and loadCompanySettings runs separately from the profile
 * flow, writing a webview URL to errorMessage.
 */
package com.calvomex.features.profile.customerprofile

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.ClientPaymentInformationResource
import com.calvomex.api.models.Customer
import com.calvomex.api.models.MissionSummary
import com.calvomex.api.models.Page
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.customer.displayName
import com.calvomex.app.core.data.models.extensions.customer.linkClientPaymentInformation
import com.calvomex.app.core.data.models.extensions.customer.linkCompletedMissionsSummaries
import com.calvomex.app.core.data.models.extensions.customer.linkCompletedMissionsSummariesWebView
import com.calvomex.app.core.data.models.extensions.customer.linkCreateProposalWebView
import com.calvomex.app.core.data.models.extensions.customer.linkInProgressMissionsSummaries
import com.calvomex.app.core.data.models.extensions.customer.linkInProgressMissionsSummariesWebView
import com.calvomex.app.core.data.models.extensions.profile.getLinkWebviewCompanyParams
import com.calvomex.app.R.string as AppStrings
import app.currency.CurrencyFormatter
import app.customer.CustomerRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.calvomex.app.R.plurals as PluralResources
import com.calvomex.app.R.string as StringResources
import session.AppSessionManager
import app.core.extensions.bold
import app.core.extensions.getAccentColorHex
import app.core.extensions.withColor
import app.webview.WebviewRepository

/**
 * Needs a Context for string and plural resources and the session profile for the freelancer's own
 * currency; all repository calls run in coroutines on the injected dispatcher within
 * viewModelScope.
 */
class CustomerProfileViewModel(
        private val dispatcher: CoroutineDispatcher,
        private val context: Context,
        private val customerRepository: CustomerRepository,
        private val webviewRepository: WebviewRepository,
        private val appSessionManager: AppSessionManager
) : ErrorHandlingViewModel() {

    /**
     * State of the customer profile screen, published as a whole through [viewState].
     */
    data class CustomerProfileViewState(
        var customer: Customer,

        var customerDisplayNameLabel: String? = "",
        var companyNameLabel: String? = "",
        var missionsWithCustomerLabel: String? = "",
        var nbMissionsLabel: String? = "",
        var maltExpertLabel: String? = "",
        var delayPaymentLabel: String = "",
        var customerRating: Float = 0f,

        var nbMissionsLabelVisible: Boolean = false,
        var maltExpertVisible: Boolean = false,
        var missionsWithCustomerVisible: Boolean = false,
        var showCurrencySection: Boolean = false,
        var currencyExplanation: String = "",

        var linkWebviewCompanyParams: String? = null
    )

    /**
     * Only fillPaymentInformation writes this, so observers see nothing until the payment request
     * has either succeeded or failed.
     */
    val viewState = MutableLiveData<CustomerProfileViewState>()

    /**
     * Holds both mission pages together with titles built from each page's totalElements.
     */
    data class CustomerMissionsViewState(
        var pageMissionsInProgress: Page<MissionSummary>,
        var pageMissionsCompleted: Page<MissionSummary>,

        var titleInProgress: String = "",
        var titleCompleted: String = ""
    )

    /**
     * Receives either the empty pair from postEmptyMissionsState or, once both pages have arrived,
     * the merged pair from onGetMissionsLinks.
     */
    val missionsState = MediatorLiveData<CustomerMissionsViewState>()

    /**
     * These three links are only set in onGetMissionsLinks, so they stay null for a customer
     * without a company.
     */
    var inProgressMissionsWebViewLink: ResourceLink? = null
    private val inProgressMissions = MutableLiveData<Page<MissionSummary>>()
    var completedMissionsWebViewLink: ResourceLink? = null
    private val completedMissions = MutableLiveData<Page<MissionSummary>>()
    var createProposalWebViewLink: ResourceLink? = null


    /**
     * Mutates the given state in place; a missing or zero mission count leaves the count label
     * hidden with its default empty text.
     */
    private fun fillCustomerHeader(customer: Customer, customerProfileState: CustomerProfileViewState) {
        customerProfileState.customerDisplayNameLabel = customer.displayName
        customerProfileState.companyNameLabel = customer.companyName

        val nbMissions = customer.company?.statistics?.withConnectedUser?.numberOfCompletedMissions
        if (nbMissions != null && nbMissions > 0) {
            customerProfileState.nbMissionsLabelVisible = true
            // The count is passed both as the plural quantity and as the format argument, so 3
            // selects the plural form and prints 3.
            customerProfileState.nbMissionsLabel = context.resources.getQuantityString(PluralResources.customer_profile_nb_missions, nbMissions, nbMissions)
        }

        customer.rating?.let {
            customerProfileState.customerRating = it.toDouble().toFloat()
        }
    }

    /**
     * A customer who is not an expert keeps the expert label empty and hidden; the missions line
     * is shown only when there is a company with a positive completed-missions count.
     */
    private fun fillMaltExpertAndMissions(customer: Customer, customerProfileState: CustomerProfileViewState) {
        if (customer.maltExpert) {
            context.run {
                val maltExpertTitle = getString(StringResources.customer_profile_malt_expert_title).bold()
                customerProfileState.maltExpertLabel = getString(StringResources.customer_profile_malt_expert_label, maltExpertTitle)
            }

            customerProfileState.maltExpertVisible = true
        }
        customer.company?.statistics?.withConnectedUser
                ?.run {
                    if (numberOfCompletedMissions > 0) {
                        customerProfileState.missionsWithCustomerVisible = true
                        // The company cannot be null inside this block because withConnectedUser
                        // was reached through it. The result is the plain title, a space, then the
                        // bold plural text with the count and company name, for example 2 missions
                        // and the company name.
                        customerProfileState.missionsWithCustomerLabel = context.getString(StringResources.customer_profile_missions_with_customer_title) + " " +
                                context.resources.getQuantityString(PluralResources.customer_profile_missions_with_company, numberOfCompletedMissions, numberOfCompletedMissions, customer.company!!.name).bold()
                    }
                }
    }

    /**
     * The label always begins with the bold title and a space; with a null resource nothing else
     * is appended, so a failed request still produces a title-only label.
     */
    private fun fillPaymentInformation(customer: Customer, customerProfileState: CustomerProfileViewState, clientPaymentInformationResource: ClientPaymentInformationResource?) {
        val paymentDelayLabel = StringBuilder()
        paymentDelayLabel.append(context.getString(StringResources.customer_profile_payment_delay_title).bold())
        paymentDelayLabel.append(" ")
        if (clientPaymentInformationResource != null) {
            // The KYC warning takes precedence over the terms message, and its link text is bold
            // and coloured with the accent colour; a null terms message adds an empty string.
            val delayPaymentMessage: String = if (clientPaymentInformationResource.warnFreelancerForNotBeingKYCValidated) {
                context.getString(
                        StringResources.customer_profile_not_kyc_warning_text,
                        context.getString(StringResources.customer_profile_not_kyc_warning_text_link).bold()
                                .withColor(context.getAccentColorHex(true))
                )
            } else {
                clientPaymentInformationResource.clientPaymentTermsMessage ?: ""
            }
            paymentDelayLabel.append(delayPaymentMessage)
        }
        customerProfileState.delayPaymentLabel = paymentDelayLabel.toString()

        // Shown only when the customer's currency code differs from the freelancer's session
        // currency code.
        customerProfileState.showCurrencySection =
                (appSessionManager.profile.currencyCode != customer.currencyCode)
        customerProfileState.currencyExplanation = formatCurrencyLabel(customer.currencyCode)

        // Publishes the state that onCustomerLoaded started, so the header and expert fields
        // filled earlier appear together with the payment fields.
        viewState.value = customerProfileState
    }

    /**
     * Used when the customer has no company, so both titles are formatted with a total of 0.
     */
    private fun postEmptyMissionsState() {
        missionsState.value = createMissionsState(
                Page(0, 0, arrayOf(), arrayOf()),
                Page(0, 0, arrayOf(), arrayOf())
        )
    }

    /**
     * Builds a new state object each time instead of mutating the previous one, so every emission
     * is a separate value.
     */
    private fun createMissionsState(inProgress: Page<MissionSummary>,
                                    completed: Page<MissionSummary>): CustomerMissionsViewState {
        val missionsState = CustomerMissionsViewState(inProgress, completed)

        missionsState.titleInProgress = (context.getString(StringResources.customer_profile_missions_in_progress_title, inProgress.totalElements))
        missionsState.titleCompleted = context.getString(StringResources.customer_profile_missions_completed_title, completed.totalElements)

        return missionsState
    }

    /**
     * Returns HTML-style text: the explanation containing the customer's bold currency label, a
     * line break, then the description of the freelancer's own currency.
     */
    private fun formatCurrencyLabel(customerCurrencyCode: String): String {
        val freelancerCurrencyLabel = appSessionManager.profile.currencyCode
        val formattedInfoMessage = CurrencyFormatter.getCurrencyLabel(customerCurrencyCode).bold().bold()

        return context.getString(StringResources.customer_profile_currency_explanation, formattedInfoMessage)
                .plus("<br/>")
                .plus(CurrencyFormatter.getCurrencyDescription(context, freelancerCurrencyLabel))
    }

    /**
     * Entry point for the screen; on success the data is assumed non-null and hands off to
     * onCustomerLoaded, otherwise only failure is set.
     */
    fun getCustomerProfile(customerLink: ResourceLink) {
        viewModelScope.launch(dispatcher) {
            val customerResult = customerRepository.getCustomer(customerLink)
            if (customerResult.isSuccessStatus) {
                onCustomerLoaded(customerResult.data!!)
            } else {
                failure.value = Failure(customerResult)
            }
        }
    }

    /**
     * The output is inProgressMissions or completedMissions, which missionsState observes as
     * sources; a failure leaves that output untouched.
     */
    private fun getMissionsSummaries(missionsLinks: ResourceLink,
                                     output: MutableLiveData<Page<MissionSummary>>) {
        viewModelScope.launch(dispatcher) {
            val missionsSummariesResult = customerRepository.getMissionSummaries(missionsLinks)
            if (missionsSummariesResult.isSuccessStatus) {
                output.value = missionsSummariesResult.data
            } else {
                failure.value = Failure(missionsSummariesResult)
            }
        }
    }

    /**
     * The failure branch still fills with null before reporting, so the screen gets a viewState
     * even when payment details could not be loaded.
     */
    private fun getPaymentInformation(customer: Customer,
                                      customerProfileState: CustomerProfileViewState) {
        viewModelScope.launch(dispatcher) {
            val link = customer.linkClientPaymentInformation
            val paymentInformationResult = customerRepository.getPaymentInformation(link)
            if (paymentInformationResult.isSuccessStatus) {
                val clientPaymentInformationResource = paymentInformationResult.data
                fillPaymentInformation(customer, customerProfileState, clientPaymentInformationResource)
            } else {
                fillPaymentInformation(customer, customerProfileState, null)
                failure.value = Failure(paymentInformationResult)
            }
        }
    }

    /**
     * Resolves the company-parameters webview link from the session profile and writes the
     * authenticated external URL's href, or null when that link is absent, into errorMessage.
     */
    fun loadCompanySettings() {
        viewModelScope.launch(dispatcher) {
            val link = appSessionManager.profile.getLinkWebviewCompanyParams()
            val webViewResult = webviewRepository.getWebview(link)
            if (webViewResult.isSuccessStatus) {
                val webView = webViewResult.data!!
                val params = webView.links.findResource(ResourceLinks.WEB_VIEW_AUTHENTICATED_EXTERNAL_URL)
                errorMessage.value = params?.href
            } else {
                val failure = Failure(webViewResult)
                // The failure carries a custom message resource in place of whatever the result
                // itself would describe.
                failure.withCustomErrorMessage(AppStrings.company_settings_error)
                this@CustomerProfileViewModel.failure.value = failure
            }
        }
    }


    /**
     * Callbacks / state mutators
     */
    private fun onCustomerLoaded(customer: Customer) {
        // Both fill calls finish before the payment coroutine starts, so their values are already
        // in the shared state object when fillPaymentInformation publishes it.
        val state = CustomerProfileViewState(customer)
        fillCustomerHeader(customer, state)
        fillMaltExpertAndMissions(customer, state)
        getPaymentInformation(customer, state)
        if (customer.company != null) {
            onGetMissionsLinks(customer)
        } else {
            postEmptyMissionsState()
        }
    }

    private fun onGetMissionsLinks(customer: Customer) {
        // Both pages are combined on the main thread once each of them has been received
        viewModelScope.launch(Dispatchers.Main) {
            var missionsInProgress: Page<MissionSummary>? = null

            var missionsCompleted: Page<MissionSummary>? = null

            // Emits only once both pages are non-null; after that, any new emission from either
            // source rebuilds the pair with the latest value of the other.
            fun doChainedLiveDatas() {
                if (missionsInProgress != null && missionsCompleted != null) {
                    missionsState.value = createMissionsState(missionsInProgress!!, missionsCompleted!!)
                }
            }

            // Each source callback stores its page in the coroutine's local variables, which is
            // how the two independent results are paired.
            missionsState.addSource(inProgressMissions) {
                missionsInProgress = it
                doChainedLiveDatas()
            }
            missionsState.addSource(completedMissions) {
                missionsCompleted = it
                doChainedLiveDatas()
            }
        }

        // The webview links are stored before the fetches begin, so they are set by the time any
        // mission page arrives.
        inProgressMissionsWebViewLink = customer.linkInProgressMissionsSummariesWebView
        completedMissionsWebViewLink = customer.linkCompletedMissionsSummariesWebView
        createProposalWebViewLink = customer.linkCreateProposalWebView

        // The two requests run independently and may finish in either order; the mediator combines
        // them whichever arrives last.
        getMissionsSummaries(customer.linkInProgressMissionsSummaries, inProgressMissions)
        getMissionsSummaries(customer.linkCompletedMissionsSummaries, completedMissions)
    }
}
