/*
 * Data resource for a freelancer company's legal person. Only `_links` is required. Name, email,
 * country and address fields all default to null, and the `links` getter returns `_links` to
 * satisfy ApiResource.
 */
package com.calvomex.api.models

data class FreelancerCompanyLegalPersonResource(
    val _links: Array<ResourceLink>,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val countryCode: String? = null,
    val country: String? = null,
    val city: String? = null,
    val street: String? = null,
    val zipCode: String? = null,
) : ApiResource {

    override val links: Array<ResourceLink>
        get() = _links
}
