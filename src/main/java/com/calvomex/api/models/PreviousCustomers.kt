/*
 * Groups known and active repatriation customers as two separate arrays, with links returned
 * unchanged through ApiResource.
 */
package com.calvomex.api.models

data class PreviousCustomers(
    val knownCustomers: Array<Customer>,
    val activeRepatriationCustomers: Array<Customer>,
    val _links: Array<ResourceLink>
) : ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
