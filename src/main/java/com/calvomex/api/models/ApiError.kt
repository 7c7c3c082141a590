/*
 * Carries an API error's status, code, time, message and per-item errors; every field is nullable
 * and defaults to null.
 */
package com.calvomex.api.models

import java.io.Serializable
import java.util.Date

data class ApiError(
        val status: String? = null,
        val statusCode: Int? = null,
        val timestamp: Date? = null,
        val message: String? = null,
        val errors: Array<ErrorResource>? = null
): Serializable
