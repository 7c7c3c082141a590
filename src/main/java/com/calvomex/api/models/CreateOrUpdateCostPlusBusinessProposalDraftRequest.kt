/*
 * Request model for a cost-plus proposal draft, where every cost field is optional and defaults to
 * null.
 */
package com.calvomex.api.models

import java.util.Date

/**
 * The parent always receives COST_PLUS, so callers cannot pick another draft type here.
 */
open class CreateOrUpdateCostPlusBusinessProposalDraftRequest(
    title: String,
    val startDate: Date? = null,
    val endDate: Date? = null,
    val freelancerRate: Double? = null,
    val estimatedTotalWorkAmount: Double? = null,
    val temporalUnit: TemporalUnit? = null,
    description: String? = null,
    requests: Array<TaxRequest>? = null,
) : CreateOrUpdateBusinessProposalDraftRequest(title, description, requests,
    CreateOrUpdateBusinessProposalDraftRequestType.COST_PLUS
)
