/*
 * Open base for mission resources, holding subject, client, downloadable documents, contract and
 * mission types, and flags for amending or cancelling, all exposed as an ApiResource.
 */
package com.calvomex.api.models

/**
 * clientTerms and primaryAction default to null, so callers may leave them out.
 */
open class AbstractMissionResource(
    val subject: String,
    val client: MissionClientResource,
    val documents: Array<DownloadableDocument>,
    val contractType: MissionResourceContractType,
    val type: MissionResourceType,
    val canBeAmended: Boolean,
    val canBeCancelled: Boolean,
    val _links: Array<ResourceLink>,
    val clientTerms: CustomerTermsResource? = null,
    val primaryAction: MissionItemAction? = null,
) : ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
