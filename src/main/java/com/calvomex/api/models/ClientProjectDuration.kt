/*
 * Serializable project length: a count of a unit, with an optional fixed flag.
 */
package com.calvomex.api.models

import java.io.Serializable

data class ClientProjectDuration(
    val unit: ClientProjectDurationUnit,
    val value: Int,
    val fixed: Boolean? = null,
): Serializable
