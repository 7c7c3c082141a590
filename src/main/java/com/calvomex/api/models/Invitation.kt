/*
 * Holds a first and last name and a read flag, and exposes _links as ApiResource links.
 */
package com.calvomex.api.models

data class Invitation(
    val firstName: String,
    val lastName: String,
    val read: Boolean,
    val _links: Array<ResourceLink>
) : ApiResource {
    override val links: Array<ResourceLink> get() = _links
}
