/*
 * Request body pairing a TaxType with a tax rate in percent.
 */
package com.calvomex.api.models

data class TaxRequest (
	val type: TaxType,
	val taxRateInPercent: Double
) : ApiRequest
