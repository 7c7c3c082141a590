/*
 * Pairs connected-user and all-time statistics containers, and its links return the constructor
 * array unchanged.
 */
package com.calvomex.api.models

data class CustomerCompanyStatistics(
    val withConnectedUser: CustomerCompanyStatisticsContainer,
    val allTime: CustomerCompanyStatisticsContainer,
    val _links: Array<ResourceLink>
) : ApiResource {
    override val links: Array<ResourceLink> get() = _links
}
