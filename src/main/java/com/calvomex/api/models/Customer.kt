/*
 * Describes a customer whose name, rating count, expert flag, links and currency are required,
 * while everything else may be null.
 */
package com.calvomex.api.models

/**
 * As a data class, generated equality and hashing compare the _links array by reference, so two
 * arrays with the same content still differ.
 */
data class Customer constructor(
    val firstName: String,
    val lastName: String,
    val numberOfRatings: Int,
    val maltExpert: Boolean,
    val _links: Array<ResourceLink>,
    val currencyCode: String,
    val phoneNumber: String? = null,
    val rating: Double? = null,
    val company: CustomerCompany? = null,
    val companyName: String? = null,
    val currentOpportunityWithFreelancer: CurrentOpportunity? = null,
    val conversationId: String? = null
) : ApiResource {
    override val links: Array<ResourceLink> get() {
        return _links
    }
}
