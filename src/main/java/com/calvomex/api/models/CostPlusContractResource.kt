/*
 * Serializable data holder for a cost-plus contract: amounts, duration, work quantities, time
 * unit, optional dates, and plain or enriched description.
 */
package com.calvomex.api.models

import java.io.Serializable
import java.util.Date

data class CostPlusContractResource(val amounts: Amounts, val durationInMonths: Int, val lotWorkAmount: Double, val temporalUnit: TemporalUnit, val description: String, val enrichedTextDescription: String?,val startDate: Date? = null, val endDate: Date? = null, val monthlyWorkAmountInDays: Double? = null, val totalWorkAmount: Double? = null) : Serializable
