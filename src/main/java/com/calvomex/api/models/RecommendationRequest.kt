/*
 * Recommendation data sent as an ApiRequest; only experienceId may be omitted, defaulting to null.
 */
package com.calvomex.api.models

data class RecommendationRequest (

    val authorCompanyName: kotlin.String,

    val text: kotlin.String,

    val recommenderJob: kotlin.String,

    val experienceId: kotlin.String? = null

) : ApiRequest {

}
