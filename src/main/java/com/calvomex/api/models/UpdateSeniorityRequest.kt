/*
 * Request body carrying a single SeniorityLevel value.
 */
package com.calvomex.api.models

data class UpdateSeniorityRequest(
        val seniority: SeniorityLevel
) : ApiRequest
