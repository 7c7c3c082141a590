/*
 * Bundles category, experience level, country and coordinates into one ApiRequest.
 */
package com.calvomex.api.models

data class PriceStatRequest(
    val category: String,
    val experienceLevel: ExperienceLevel,
    val countryCode: String,
    val lat: Double,
    val lon: Double
) : ApiRequest
