/*
 * Request body carrying only a required headline, typed as an ApiRequest.
 */
package com.calvomex.api.models

data class PredictCategoryRequest(
    val headline: String
) : ApiRequest
