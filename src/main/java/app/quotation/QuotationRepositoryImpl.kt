/*
 * Implements the quotation repository by passing each call on to BusinessProposalApi, with the
 * link's href as the request URL. Every method runs its API call inside fetchDataApi on
 * Dispatchers.IO, which keeps the network work off the caller's thread and returns the outcome as
 * StateData. No method keeps state between calls.
 */
package app.quotation

import app.network.api.fetchDataApi
import network2.BusinessProposalApi
import app.state.StateData
import com.calvomex.api.models.BusinessProposal
import com.calvomex.api.models.BusinessProposalDraft
import com.calvomex.api.models.CreateOrUpdateCostPlusBusinessProposalDraftRequest
import com.calvomex.api.models.CreateOrUpdateFixedPriceBusinessProposalDraftRequest
import com.calvomex.api.models.ResourceLink
import kotlinx.coroutines.Dispatchers
import session.AppSessionManager

internal class QuotationRepositoryImpl(
    private val quotationApi: BusinessProposalApi,
    private val appSessionManager: AppSessionManager
) : QuotationRepository {

    //region CA Quotation new

    override suspend fun getDraft(link: ResourceLink): StateData<BusinessProposalDraft> {
        // The href is used as is for the URL, so which draft is read depends only on the link
        // handed in.
        return fetchDataApi(Dispatchers.IO) {
            quotationApi.getDraft(link.href)
        }
    }

    override suspend fun updateFixedProposalDraft(
        link: ResourceLink,
        request: CreateOrUpdateFixedPriceBusinessProposalDraftRequest
    ): StateData<BusinessProposalDraft> {
        return fetchDataApi(Dispatchers.IO) {
            // Update and create for one pricing kind take the same request type; only the API
            // method called differs, and so does the operation the server performs.
            quotationApi.updateFixedPriceDraft(
                url = link.href,
                request = request
            )
        }
    }

    override suspend fun createCostPlusProposalDraft(
        link: ResourceLink,
        request: CreateOrUpdateCostPlusBusinessProposalDraftRequest
    ): StateData<BusinessProposalDraft> {
        return fetchDataApi(Dispatchers.IO) {
            // Cost-plus creation mirrors the fixed-price path below, differing only in the request
            // type and the API method.
            quotationApi.createCostPlusDraft(
                url = link.href,
                request = request
            )
        }
    }

    override suspend fun createFixedProposalDraft(
        link: ResourceLink,
        request: CreateOrUpdateFixedPriceBusinessProposalDraftRequest
    ): StateData<BusinessProposalDraft> {
        return fetchDataApi(Dispatchers.IO) {
            quotationApi.createFixedPriceDraft(
                url = link.href,
                request = request
            )
        }
    }

    override suspend fun updateCostPlusProposalDraft(
        link: ResourceLink,
        request: CreateOrUpdateCostPlusBusinessProposalDraftRequest
    ): StateData<BusinessProposalDraft> {
        return fetchDataApi(Dispatchers.IO) {
            // The body is sent whole, so any field the caller leaves out of the request is not
            // sent to the server.
            quotationApi.updateCostPlusDraft(
                url = link.href,
                request = request
            )
        }
    }

    override suspend fun sendQuotation(link: ResourceLink): StateData<BusinessProposal> {
        return fetchDataApi(Dispatchers.IO) {
            // Submitting sends only the URL, with no body, and yields the finished
            // BusinessProposal rather than a draft.
            quotationApi.submitProposal(
                url = link.href
            )
        }
    }

    //endregion

}
