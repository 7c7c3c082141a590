/*
 * Serializable counterpart of the request model with the same fields, except that endDate, though
 * nullable, has no default and must always be passed.
 */
package com.calvomex.api.models

data class RelevantProjectExperienceResource (

    val role: kotlin.String,

    val client: kotlin.String,

    val startDate: java.util.Date,

    val endDate: java.util.Date?,

    val projectResponsibility: kotlin.String

) : java.io.Serializable {

}
