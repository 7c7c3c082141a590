/*
 * Describes a place query as an ApiRequest: required location text plus optional hints that narrow
 * it.
 */
package com.calvomex.api.models

/**
 * Every field except location defaults to null, so callers pass only the country, city, up to four
 * administrative-area levels or coordinates they have.
 */
data class LocationRequest(
    val location: String,
    val countryCode: String? = null,
    val city: String? = null,
    val country: String? = null,
    val administrativeAreaLevel1: String? = null,
    val administrativeAreaLevel1Code: String? = null,
    val administrativeAreaLevel2: String? = null,
    val administrativeAreaLevel2Code: String? = null,
    val administrativeAreaLevel3: String? = null,
    val administrativeAreaLevel3Code: String? = null,
    val administrativeAreaLevel4: String? = null,
    val administrativeAreaLevel4Code: String? = null,
    val lat: Double? = null,
    val lon: Double? = null,
): ApiRequest
