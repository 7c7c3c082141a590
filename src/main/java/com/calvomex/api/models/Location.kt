/*
 * Holds one resolved place: address text, optional country, city and region fields, coordinates,
 * and links exposed through ApiResource.
 */
package com.calvomex.api.models

/**
 * Only formattedAddress, suggestionValue and _links are required, and the four administrative-area
 * fields default to null.
 */
data class Location(
    val countryCode: String?,
    val country: String?,
    val city: String?,
    val formattedAddress: String,
    val suggestionValue: String,
    val lat: Double?,
    val lon: Double?,
    val _links: Array<ResourceLink>,
    val administrativeAreaLevel1: String? = null,
    val administrativeAreaLevel1Code: String? = null,
    val administrativeAreaLevel2: String? = null,
    val administrativeAreaLevel2Code: String? = null,
) : ApiResource {
    /**
     * Returns the _links array given to the constructor.
     */
    override val links get() = _links
}
