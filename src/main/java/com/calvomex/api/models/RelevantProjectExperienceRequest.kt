/*
 * Project experience sent as an ApiRequest; endDate may be null, but because it precedes
 * projectResponsibility it can be omitted only with named arguments.
 */
package com.calvomex.api.models

data class RelevantProjectExperienceRequest (

    val role: kotlin.String,

    val client: kotlin.String,

    val startDate: java.util.Date,

    val endDate: java.util.Date? = null,

    val projectResponsibility: kotlin.String

) : ApiRequest {

}
