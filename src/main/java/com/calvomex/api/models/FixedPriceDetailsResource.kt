/*
 * Serializable summary of a fixed-price deal: total amounts and an optional start date.
 */
package com.calvomex.api.models

import java.io.Serializable
import java.util.Date

data class FixedPriceDetailsResource(
    val totalAmounts: Amounts,
    val startDate: Date? = null,
) : Serializable
