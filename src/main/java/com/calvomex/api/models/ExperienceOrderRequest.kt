/*
 * Request carrying a list of experience id strings as an ApiRequest; nothing here stops it being
 * empty.
 */
package com.calvomex.api.models

data class ExperienceOrderRequest (

    val experienceIds: List<String>

) : ApiRequest
