/*
 * Serializable estimate for one lot month: amount, lot work amount, and optional days.
 */
package com.calvomex.api.models.missions

import com.calvomex.api.models.Amounts

import java.io.Serializable

data class LotEstimation(
    val lotMonth: Int,
    val amount: Amounts,
    val lotWorkAmount: Double,
    val workAmountInDays: Double? = null
) : Serializable
