/*
 * Pairs links with an optional customer; links returns the _links array.
 */
package com.calvomex.api.models

data class CustomerRelationResource(
    val _links: Array<ResourceLink>,
    val customer: Customer? = null,
): ApiResource {
    override val links: Array<ResourceLink> get() { return _links }
}
