/*
 * Draft type choices, each with a value equal to its own name, plus _UNHANDLED.
 */
package com.calvomex.api.models

enum class CreateOrUpdateBusinessProposalDraftRequestType(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    COST_PLUS("COST_PLUS"),
    FIXED_PRICE("FIXED_PRICE")
}
