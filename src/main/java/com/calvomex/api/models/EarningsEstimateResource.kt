/*
 * Holds estimated earnings: first-months fees, monthly amounts with and without taxes, a monthly
 * range whose minimum may be null, a total amount and a mission duration in months.
 */
package com.calvomex.api.models

public data class EarningsEstimateResource (

    val firstMonthsFeesAmountIncludingTaxes: kotlin.Double?,

    val firstMonthsFeesDescription: kotlin.String,

    val nextMonthsFeesMessage: kotlin.String?,

    val monthlyAmountExcludingTaxes: kotlin.Double,

    val monthlyAmountIncludingTaxes: kotlin.Double,

    val minMonthlyAmountToBeReceived: kotlin.Double?,

    val maxMonthlyAmountToBeReceived: kotlin.Double,

    val totalAmountToBeReceived: kotlin.Double,

    val missionDurationInMonths: kotlin.Int

)
