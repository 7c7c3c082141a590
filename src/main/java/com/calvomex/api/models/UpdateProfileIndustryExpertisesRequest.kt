/*
 * Request body carrying the industry expertise strings to set on a profile.
 */
package com.calvomex.api.models

data class UpdateProfileIndustryExpertisesRequest(
        val industryExpertises: Array<String>
) : ApiRequest
