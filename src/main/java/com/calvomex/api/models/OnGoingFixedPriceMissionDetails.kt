/*
 * Ongoing state details for a fixed-price mission, with an optional completion request date.
 */
package com.calvomex.api.models

import java.util.Date

/**
 * The type is fixed to ONGOING, while state and _links pass straight to the superclass
 * constructor.
 */
open class OnGoingFixedPriceMissionDetails(
    state: MissionState,
    _links: Array<ResourceLink>,
    val completionRequestDate: Date? = null
) : FixedPriceMissionCurrentStateDetails(
    state,
    FixedPriceMissionCurrentStateDetailsType.ONGOING,
    _links
) {
    // Resolves to the inherited _links property
    override val links: Array<ResourceLink>
        get() = _links
}
