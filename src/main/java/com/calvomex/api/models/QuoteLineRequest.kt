/*
 * Request for one quote line; id defaults to null when omitted.
 */
package com.calvomex.api.models

data class QuoteLineRequest(val description: String, val quantity: Double, val unitPriceExcludingTaxes: Double,
                            val id: String? = null): ApiRequest
