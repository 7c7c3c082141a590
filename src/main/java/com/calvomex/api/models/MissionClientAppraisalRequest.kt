/*
 * Request body that pairs an integer rating with an optional public comment.
 */
package com.calvomex.api.models

data class MissionClientAppraisalRequest(
    val rating: Int,
    val publicComment: String? = null,
) : ApiRequest
