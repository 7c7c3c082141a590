/*
 * ApiRequest pairing a required message with a required DeclineProjectReason; neither accepts
 * null.
 */
package com.calvomex.api.models

data class DeclineProjectRequest(
    val message: String,
    val reason: DeclineProjectReason,
): ApiRequest
