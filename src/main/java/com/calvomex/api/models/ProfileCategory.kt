/*
 * Immutable profile category with an id and a label, exposing _links through ApiResource links.
 */
package com.calvomex.api.models

data class ProfileCategory(
    val categoryId: String,
    val label: String,
    val _links: Array<ResourceLink>
) : ApiResource {

    override val links: Array<ResourceLink>
        get() = _links
}
