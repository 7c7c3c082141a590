/*
 * Builds one checkbox row per terms entry of the draft customer's company, loads an entry's
 * attachment on request, and marks the customer terms step as validated in the draft. The rows are
 * computed once in init and published through terms. loadAttachment fetches a webview resource on
 * the injected dispatcher and publishes either a FileResource through attachment or a Failure
 * through the inherited failure LiveData.
 */
package com.calvomex.features.quotation.terms

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import checklist.CheckListStep
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.common.FileResource
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.get
import proposal.draft.ProposalDraftState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import com.calvomex.app.R
import app.webview.WebviewRepository

class QuotationStepTermsViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val quotationDraftManager: ProposalDraftState,
    private val webviewRepository: WebviewRepository
) : ErrorHandlingViewModel() {

    private val step = CheckListStep.STEP_CUSTOMER_TERMS

    data class QuotationStepTermsViewState(
        val titleTerm: String,
        val conditionChecked: Boolean,
        val termLink: ResourceLink?,
        val fileName: String
    )

    val terms = MutableLiveData<List<QuotationStepTermsViewState>>()
    val attachment = MutableLiveData<FileResource>()

    init {
        val terms = mutableListOf<QuotationStepTermsViewState>()
        /**
         * The !! throws if the draft holds no customer, and a null company leaves terms never set.
         */
        quotationDraftManager.getCustomer()!!.company?.let { customerCompany ->
            customerCompany.terms.forEach { term ->
                // The attachment link is taken from this entry's own terms resource
                val linkedTerm = term
                // Every row gets the same checked value, taken from whether the draft is before
                // the terms step.
                val accepted = quotationDraftManager.isBeforeStep(step)
                // Every row's title is built from the company name, so only fileName and the link
                // tell rows apart, and the link is null when an entry has no download-attachment
                // entry.
                terms.add(QuotationStepTermsViewState(context.getString(R.string.quotation_terms_title_checkbox, customerCompany.name), accepted, linkedTerm.links[ResourceLinks.DOWNLOAD_ATTACHMENT_WEBVIEW], term.name))
            }
            // Set once after the loop, so a company with no terms still publishes an empty list.
            this.terms.value = terms
        }
    }

    fun loadAttachment(file: String, resourceLink: ResourceLink) {
        viewModelScope.launch(dispatcher) {
            val result = webviewRepository.getWebviewFileFromAttachment(resourceLink)
            if (result.isSuccessStatus) {
                // The !! assumes a success result carries data, and href is null when the
                // authenticated external URL link is absent.
                attachment.value = FileResource(file, result.data!!.links.findResource(ResourceLinks.WEB_VIEW_AUTHENTICATED_EXTERNAL_URL)?.href)
            } else {
                failure.value = Failure(result)
            }
        }

    }

    fun acceptTerms() {
        // Records the terms step as done in the shared draft.
        quotationDraftManager.validateStep(step)
    }
}
