/*
 * Loads the freelancer company for the information step of a quotation draft and fetches a web
 * view link for editing it, then publishes the results through LiveData. Both loaders read links
 * from the session profile and run their API calls in viewModelScope on the injected dispatcher.
 * Success goes to viewState or errorMessage, and failures go to the inherited failure LiveData.
 * refreshStep hands the fixed information step to the draft state.
 */
package com.calvomex.features.quotation.informations

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.FreelancerCompanyResource
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.profile.getLinkFreelancerCompany
import com.calvomex.app.core.data.models.extensions.profile.getLinkWebviewCompanyParams
import app.profile.api.ProfileApi
import app.resource.ResourceConstants
import app.webview.WebviewRepository
import checklist.CheckListStep
import common.ui.base.ErrorHandlingViewModel
import proposal.draft.ProposalDraftState
import session.AppSessionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class QuotationStepInformationViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val quotationDraftManager: ProposalDraftState,
    private val appSessionManager: AppSessionManager,
    private val webviewRepository: WebviewRepository,
    private val profileRepository: ProfileApi,
) : ErrorHandlingViewModel() {

    /**
     * Only loadFreelancerCompany posts here, with one company per successful response.
     */
    val viewState: MutableLiveData<QuotationStepInformationViewState> =
        MutableLiveData<QuotationStepInformationViewState>()
    private val currentStep = CheckListStep.STEP_INFORMATIONS

    /**
     * Reads the company already stored in the draft, not the one loaded into viewState; the !!
     * throws NullPointerException when the draft holds none.
     */
    fun getFreelancerCompany(): FreelancerCompanyResource = quotationDraftManager.getFreelancerCompany()!!

    fun loadFreelancerCompany() {
        val companyUrl = appSessionManager.profile.getLinkFreelancerCompany()
        // postValue is used because it can be called from whatever thread the injected dispatcher
        // runs on.
        viewModelScope.launch(dispatcher) {
            val freelancerCompanyRessource = profileRepository.getFreelancerCompany(companyUrl)
            // On success the response data is required to be non-null; any other status is wrapped
            // whole in a Failure, so observers get no viewState update.
            if (freelancerCompanyRessource.isSuccessStatus) {
                viewState.postValue(
                    QuotationStepInformationViewState(
                        freelancerCompany = freelancerCompanyRessource.data!!
                    )
                )
            } else {
                failure.postValue(Failure(freelancerCompanyRessource))
            }
        }
    }

    fun loadFreelancerCompanyWebview() {
        viewModelScope.launch(dispatcher) {
            val freelancerCompanyRessource =
                webviewRepository.getWebview(appSessionManager.profile.getLinkWebviewCompanyParams())
            if (freelancerCompanyRessource.isSuccessStatus) {
                // Picks the authenticated external URL link from the returned resource's links.
                val webViewUrl = freelancerCompanyRessource.data!!.links.findResource(ResourceLinks.WEB_VIEW_AUTHENTICATED_EXTERNAL_URL
                )
                // Posts that link's href, or null when no such link exists, to errorMessage.
                errorMessage.postValue(webViewUrl?.href)
            } else {
                val failure = Failure(freelancerCompanyRessource)
                failure.withCustomErrorMessage(ResourceConstants.freelancerCompanyWebviewError)
                // The qualified this is needed because the local val failure shadows the inherited
                // failure LiveData.
                this@QuotationStepInformationViewModel.failure.postValue(failure)
            }
        }
    }

    fun refreshStep() {
        // Validates the information step: the draft advances a step unless already past it.
        quotationDraftManager.validateStep(currentStep)
    }

    data class QuotationStepInformationViewState(val freelancerCompany: FreelancerCompanyResource)
}
