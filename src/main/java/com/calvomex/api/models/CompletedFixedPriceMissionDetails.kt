package com.calvomex.api.models

import java.util.Date

/**
 * Contains the details relative to a completed mission
 */
open class CompletedFixedPriceMissionDetails (
    /**
     * Date when the mission was completed
     */
    val completionDate: Date,
    /**
     * State of the mission object
     */
    state: MissionState,
    _links: Array<ResourceLink>,
    /**
     * An assessment of how well the Freelancer fulfilled the client
     */
    val clientAppraisal: ClientAppraisal? = null
): FixedPriceMissionCurrentStateDetails(
        state, FixedPriceMissionCurrentStateDetailsType.COMPLETED, _links
) {
    /**
     * Returns _links for ApiResource. The superclass type is always COMPLETED here, whatever state
     * is passed.
     */
    override val links: Array<ResourceLink>
        get() = _links
}
