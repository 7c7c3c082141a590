/*
 * Request body carrying an array of ReasonForJoining values.
 */
package com.calvomex.api.models

data class UpdateReasonsForJoiningRequest(
        val reasons: Array<ReasonForJoining>
) : ApiRequest
