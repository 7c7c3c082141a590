/*
 * Request model for a fixed-price proposal draft built from quote lines.
 */
package com.calvomex.api.models

/**
 * Lines are required, and the parent type is fixed to FIXED_PRICE.
 */
open class CreateOrUpdateFixedPriceBusinessProposalDraftRequest(
    val lines: Array<QuoteLineRequest>,
    title: String,
    description: String? = null,
    requests: Array<TaxRequest>? = null
) : CreateOrUpdateBusinessProposalDraftRequest(title, description, requests,
    CreateOrUpdateBusinessProposalDraftRequestType.FIXED_PRICE
)
