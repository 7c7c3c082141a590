/*
 * Groups freelancer search hits with their own _links, exposed as ApiResource links.
 */
package com.calvomex.api.models

data class SearchFreelances(
        val searchFreelances: Array<SearchFreelance>,
        val _links: Array<ResourceLink>
) : ApiResource {
    override val links: Array<ResourceLink>
        get() = this._links
}
