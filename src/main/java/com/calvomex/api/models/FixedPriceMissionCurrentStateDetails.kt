/*
 * Open API resource that pairs a mission's state with a fixed-price state category, and returns
 * its constructor `_links` array as `links`.
 */
package com.calvomex.api.models

open class FixedPriceMissionCurrentStateDetails(
    val state: MissionState,
    val type: FixedPriceMissionCurrentStateDetailsType,
    val _links: Array<ResourceLink>
) : ApiResource {

    override val links: Array<ResourceLink>
        get() = _links
}
