/*
 * Holds a freelancer company's state: two required flags, plus optional name, VAT, registration
 * and legal-person details that default to null.
 */
package com.calvomex.api.models

data class FreelancerCompanyResource(
    val billingMandateHasBeenSigned: Boolean,
    val companyTypeConfigured: Boolean,

    val _links: Array<ResourceLink>,
    val name: String? = null,
    val vatNumber: String? = null,
    val registrationNumber: String? = null,
    val legalPerson: FreelancerCompanyLegalPersonResource? = null
) : ApiResource {
    /**
     * Returns the same _links array, not a copy.
     */
    override val links: Array<ResourceLink> get() = _links
}
