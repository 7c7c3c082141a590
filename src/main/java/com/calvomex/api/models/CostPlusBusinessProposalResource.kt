package com.calvomex.api.models

/**
 * A Cost Plus proposal.
 * Cost plus proposals are included in missions.
 */
open class CostPlusBusinessProposalResource(
        val state: MissionState,
        /**
         * This object contains a business contract
         */
        val costPlusContract: CostPlusContractResource,
        /**
         * Information about how much can be expected to get per month taking into account the contract
         */
        val monthlyEstimation: Amounts,
        /**
         * Information about how much can be expected to get when the mission is finished taking into account the contract
         */
        val missionEstimation: Amounts,
        /**
         * Currency Code of the amount in the mission.
         */
        val currencyCode: String,
        subject: String,
        client: MissionClientResource,
        /**
         * The list of [downloadable documents][DownloadableDocument] associated to the mission.
         */
        documents: Array<DownloadableDocument>,
        contractType: MissionResourceContractType,
        /**
         * The ability to cancel a mission
         */
        isCancelable: Boolean,
        /**
         * The ability to edit a mission
         */
        isEditable: Boolean,
        _links: Array<ResourceLink>,
        /**
         * The customer terms of the mission
         */
        resource: CustomerTermsResource? = null,
        action: MissionItemAction? = null
) : AbstractMissionResource(
        subject, client, documents, contractType, MissionResourceType.COST_PLUS_PROPOSAL,
        isCancelable, isEditable, _links, resource, action
)
{

    /**
     * The superclass takes its arguments by position, with the type fixed to COST_PLUS_PROPOSAL
     * between contractType and isCancelable. isCancelable and isEditable are both Boolean, so
     * swapping them would still compile. resource and action stay null unless given.
     */
    override val links: Array<ResourceLink>
        get() = _links

}
