/*
 * Serializable record of a lot's start date, MissionLotState, cost including taxes and documents.
 * endDate, lotWorkAmount and workAmountInDays default to null, so callers can omit them.
 */
package com.calvomex.api.models

import com.calvomex.api.models.missions.MissionLotState
import java.io.Serializable
import java.util.Date

data class LineDetails(
    val startDate: Date,
    val state: MissionLotState,
    val lotCostIncludingTaxes: Double,
    val documents: Array<DownloadableDocument>,
    val endDate: Date? = null,
    val lotWorkAmount: Double? = null,
    val workAmountInDays: Double? = null
) : Serializable
