/*
 * Request with two optional work-amount estimates for a lot, one in days.
 */
package com.calvomex.api.models.missions

import com.calvomex.api.models.ApiRequest

data class LotEstimationRequest(
    val estimatedWorkAmountForLotInDays: Double? = null,
    val estimatedWorkAmountForLot: Double? = null
) : ApiRequest
