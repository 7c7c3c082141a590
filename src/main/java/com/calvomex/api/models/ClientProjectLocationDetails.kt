/*
 * Pairs a location type with an optional remote-day allowance, Java-serializable.
 */
package com.calvomex.api.models

import java.io.Serializable

data class ClientProjectLocationDetails(
    val locationType: ClientProjectLocationType,
    val numberOfAllowedRemoteDays: Int? = null
) : Serializable
