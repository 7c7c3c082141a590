/*
 * Request body holding one required, non-null message string.
 */
package com.calvomex.api.models

data class ApplyToProjectRequest(
        val message: String
): ApiRequest
