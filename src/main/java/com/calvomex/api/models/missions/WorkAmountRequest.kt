/*
 * Unlike WorkAmount, amount is required here; only the comment may be omitted.
 */
package com.calvomex.api.models.missions

data class WorkAmountRequest(
    val amount: Double,
    val freelancerComment: String? = null
)
