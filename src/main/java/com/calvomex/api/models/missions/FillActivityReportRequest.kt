/*
 * Request body with an optional total work amount and optional per-day amounts.
 */
package com.calvomex.api.models.missions

import com.calvomex.api.models.ApiRequest

data class FillActivityReportRequest(
    val totalWorkAmount: Double? = null,
    val workAmountsByDays: Map<String, WorkAmountRequest>? = null
) : ApiRequest
