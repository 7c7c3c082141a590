/*
 * Holds a client's payment-terms message and KYC warning flag, with links.
 */
package com.calvomex.api.models

data class ClientPaymentInformationResource(
    val warnFreelancerForNotBeingKYCValidated: Boolean,
    val clientPaymentTermsMessage: String,
    val _links: Array<ResourceLink>,
) : ApiResource {

    /**
     * Exposes _links through the ApiResource contract.
     */
    override val links: Array<ResourceLink> get() = _links
}
