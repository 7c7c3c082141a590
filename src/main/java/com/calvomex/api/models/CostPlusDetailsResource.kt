/*
 * Serializable cost-plus figures without description or dates; unlike the contract resource,
 * totalWorkAmount is required here.
 */
package com.calvomex.api.models

import java.io.Serializable

data class CostPlusDetailsResource(
    val amounts: Amounts,
    val durationInMonths: Int,
    val lotWorkAmount: Double,
    val temporalUnit: TemporalUnit,
    val monthlyWorkAmountInDays: Double? = null,
    val totalWorkAmount: Double
) : Serializable
