/*
 * Holds an opportunity title and exposes its constructor links as ApiResource links.
 */
package com.calvomex.api.models

class CurrentOpportunity constructor(
    val opportunityTitle: String,
    val _links: Array<ResourceLink>
) : ApiResource {
    override val links: Array<ResourceLink> get() {
        return _links
    }
}
