/*
 * Serializable value object for a fixed-price contract: total amounts, fees charged, the amount
 * the freelancer receives including taxes, plus an optional start date and optional quote lines.
 */
package com.calvomex.api.models

import java.io.Serializable
import java.util.Date

data class FixedPriceContractResource(
    val totalAmounts: Amounts,
    val maltFees: Amounts,
    val receivedByFreelancerIncludingTaxes: Double,
    val startDate: Date? = null,
    val lines: Array<QuoteLineResource>? = null,
) : Serializable
