/*
 * Describes a mission lot: its amounts, dates, state, validation flags, documents, links and
 * optional report details. Per-day work amounts come as a string-keyed map of WorkAmount.
 */
package com.calvomex.api.models.missions

import com.calvomex.api.models.ApiResource
import com.calvomex.api.models.DownloadableDocument
import com.calvomex.api.models.ResourceLink

import java.util.Date

/**
 * The generated equals compares array fields such as documents and _links by reference.
 */
data class MissionLotResource(
    val lotAmounts: LotAmounts,
    val startDate: Date,
    val state: MissionLotState,
    val workAmountValidated: Boolean,
    val canBeValidated: Boolean,
    val lotWorkAmount: Double,
    val lastLotForMissionCompletion: Boolean,
    val documents: Array<DownloadableDocument>,
    val _links: Array<ResourceLink>,
    val endDate: Date? = null,
    val estimationDate: Date? = null,
    val isDraft: Boolean? = null,
    val activityReportId: String? = null,
    val reportType: ReportType? = null,
    val workAmount: Map<String, WorkAmount>? = null
) : ApiResource {
    /**
     * Returns the _links array itself, so changes to it show through links.
     */
    override val links: Array<ResourceLink>
        get() = _links
}
