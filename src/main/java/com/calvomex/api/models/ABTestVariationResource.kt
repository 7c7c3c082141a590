/*
 * API resource pairing a campaign id with an optional variation id and links.
 */
package com.calvomex.api.models

data class ABTestVariationResource(
    val campaignId: String,
    val variationId: String?,
    val _links: Array<ResourceLink>,
) : ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
