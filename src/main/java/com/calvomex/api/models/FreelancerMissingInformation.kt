/*
 * Pairs resource links with an optional marker for the kind of freelancer information that is
 * missing, which is null when none is given.
 */
package com.calvomex.api.models

data class FreelancerMissingInformation(
    val _links: Array<ResourceLink>,
    val missingInformation: MissingInformation? = null
) : ApiResource {
    override val links: Array<ResourceLink> get() = _links

    /**
     * Each constant's value string equals its own name.
     */
    enum class MissingInformation(val value: String) {
        _UNHANDLED("_UNHANDLED"),
        BANK_INFORMATION("BANK_INFORMATION"),
        COMPLIANCE_DOCUMENTS("COMPLIANCE_DOCUMENTS")
    }

}
