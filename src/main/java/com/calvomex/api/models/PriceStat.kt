/*
 * Holds a price range and two fee rates, exposing its links through ApiResource.
 */
package com.calvomex.api.models

data class PriceStat(
    val minPrice: Int,
    val maxPrice: Int,
    val feeRateStandard: Int,
    val feeRateReduced: Int,
    val _links: Array<ResourceLink>
) : ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
