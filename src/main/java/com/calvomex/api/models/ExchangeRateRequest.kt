/*
 * Carries two required, non-null currency strings, from and to, as an ApiRequest.
 */
package com.calvomex.api.models

data class ExchangeRateRequest (

    val fromCurrency: String,

    val toCurrency: String

) : ApiRequest
