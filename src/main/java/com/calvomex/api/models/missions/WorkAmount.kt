/*
 * Holds an optional worked amount and freelancer comment; both default to null.
 */
package com.calvomex.api.models.missions

import java.io.Serializable

data class WorkAmount(
    val amount: Double? = null,
    val freelancerComment: String? = null
) : Serializable
