/*
 * Exchange-rate result whose rate may be null, with its currencies and links.
 */
package com.calvomex.api.models

data class ExchangeRateResource (

    val exchangeRate: Double?,

    val fromCurrency: String,

    val toCurrency: String,

    val _links: Array<ResourceLink>
) : ApiResource {
    /**
     * Returns the same _links array reference that was passed in, not a copy.
     */
    override val links: Array<ResourceLink>
        get() = this._links
}
