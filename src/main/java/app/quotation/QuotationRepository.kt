/*
 * Declares the quotation operations on business proposal resources: reading a draft, creating or
 * updating it as fixed-price or cost-plus, and submitting it. Each call takes a ResourceLink
 * naming the target and returns a StateData wrapper rather than the bare model.
 */
package app.quotation

import app.state.StateData
import com.calvomex.api.models.BusinessProposal
import com.calvomex.api.models.BusinessProposalDraft
import com.calvomex.api.models.CreateOrUpdateCostPlusBusinessProposalDraftRequest
import com.calvomex.api.models.CreateOrUpdateFixedPriceBusinessProposalDraftRequest
import com.calvomex.api.models.ResourceLink

interface QuotationRepository {

    //region CA Quotation new

    suspend fun getDraft(link: ResourceLink): StateData<BusinessProposalDraft>

    /**
     * Fixed-price and cost-plus drafts use separate request types, so the caller picks the method
     * that matches the proposal's pricing kind.
     */
    suspend fun updateFixedProposalDraft(
        link: ResourceLink,
        request: CreateOrUpdateFixedPriceBusinessProposalDraftRequest
    ): StateData<BusinessProposalDraft>

    suspend fun createCostPlusProposalDraft(
        link: ResourceLink,
        request: CreateOrUpdateCostPlusBusinessProposalDraftRequest
    ): StateData<BusinessProposalDraft>

    suspend fun createFixedProposalDraft(
        link: ResourceLink,
        request: CreateOrUpdateFixedPriceBusinessProposalDraftRequest
    ): StateData<BusinessProposalDraft>

    suspend fun updateCostPlusProposalDraft(
        link: ResourceLink,
        request: CreateOrUpdateCostPlusBusinessProposalDraftRequest
    ): StateData<BusinessProposalDraft>

    suspend fun sendQuotation(link: ResourceLink): StateData<BusinessProposal>
    //endregion

}
