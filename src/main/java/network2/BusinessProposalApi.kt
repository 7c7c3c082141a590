/*
 * Retrofit endpoints for business-proposal drafts in two pricing forms, fixed price and cost plus,
 * along with fetching a draft and submitting a proposal. Each form uses POST to create and PUT to
 * update with the same request type, and both return the resulting draft. submitProposal returns a
 * BusinessProposal rather than a draft.
 */
package network2

import com.calvomex.api.models.BusinessProposal
import com.calvomex.api.models.BusinessProposalDraft
import com.calvomex.api.models.CreateOrUpdateCostPlusBusinessProposalDraftRequest
import com.calvomex.api.models.CreateOrUpdateFixedPriceBusinessProposalDraftRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface BusinessProposalApi {
    @PUT
    suspend fun updateFixedPriceDraft(
        @Url url: String,
        @Body request: CreateOrUpdateFixedPriceBusinessProposalDraftRequest,
    ): BusinessProposalDraft

    @PUT
    suspend fun updateCostPlusDraft(
        @Url url: String,
        @Body request: CreateOrUpdateCostPlusBusinessProposalDraftRequest,
    ): BusinessProposalDraft

    @POST
    suspend fun createFixedPriceDraft(
        @Url url: String,
        @Body request: CreateOrUpdateFixedPriceBusinessProposalDraftRequest,
    ): BusinessProposalDraft

    @POST
    suspend fun submitProposal(@Url url: String): BusinessProposal

    @POST
    suspend fun createCostPlusDraft(
        @Url url: String,
        @Body request: CreateOrUpdateCostPlusBusinessProposalDraftRequest,
    ): BusinessProposalDraft

    /**
     * A non-2xx status throws HttpException rather than returning an empty draft.
     */
    @GET
    suspend fun getDraft(@Url url: String): BusinessProposalDraft
}
