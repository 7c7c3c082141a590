/*
 * Data resource stating whether a freelancer can work with a company, plus its links.
 */
package com.calvomex.api.models

data class FreelancerClientCompatibilityResource(
    val canWorkWithCompany: Boolean,
    val _links: Array<ResourceLink>
) : ApiResource {

    override val links: Array<ResourceLink>
        get() = _links
}
