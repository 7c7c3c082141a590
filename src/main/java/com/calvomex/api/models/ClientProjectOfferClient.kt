/*
 * Holds a client's name, with ApiResource links read from _links.
 */
package com.calvomex.api.models

data class ClientProjectOfferClient(
    val firstName: String,
    val lastName: String,

    val _links: Array<ResourceLink>
) : ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
