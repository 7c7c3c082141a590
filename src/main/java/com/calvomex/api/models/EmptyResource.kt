/*
 * API resource with no content beyond the links it exposes from _links.
 */
package com.calvomex.api.models

public data class EmptyResource (

    val _links: kotlin.Array<ResourceLink>

) : ApiResource {

    override val links: Array<ResourceLink> get() = _links
}
