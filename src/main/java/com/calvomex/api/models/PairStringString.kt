/*
 * Serializable pair of two optional strings, both defaulting to null.
 */
package com.calvomex.api.models

import java.io.Serializable

data class PairStringString(
    val first: String? = null,
    val second: String? = null
) : Serializable
