/*
 * Carries a terms version, which may be null, plus its links.
 */
package com.calvomex.api.models

data class LastTermsResource (
    val version: String?,
    val _links: Array<ResourceLink>
) : ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
