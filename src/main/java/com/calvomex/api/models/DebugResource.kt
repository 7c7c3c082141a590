/*
 * Serializable holder of an optional uri and optional PairStringString header array, both
 * defaulting null.
 */
package com.calvomex.api.models

import java.io.Serializable

data class DebugResource(
    val uri: String? = null,
    val headers: Array<PairStringString>? = null,
): Serializable
