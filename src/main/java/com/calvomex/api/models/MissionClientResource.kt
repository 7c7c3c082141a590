/*
 * Resource that names a mission's client by company and full name and exposes _links as its links.
 */
package com.calvomex.api.models

data class MissionClientResource(
    val companyName: String,
    val clientFullName: String,
    val _links: Array<ResourceLink>,
) : ApiResource {

    override val links: Array<ResourceLink>
        get() = _links
}
