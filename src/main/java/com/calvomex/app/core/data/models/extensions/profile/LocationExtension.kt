/*
 * Copies a Location field by field into a LocationRequest. Only formattedAddress changes name,
 * becoming location; the country, city, coordinates and both administrative-area levels and codes
 * pass through unchanged.
 */
package com.calvomex.app.core.data.models.extensions.profile

import com.calvomex.api.models.Location
import com.calvomex.api.models.LocationRequest

fun Location.toRequest(): LocationRequest {

	return LocationRequest(
		country = this.country,
		location = this.formattedAddress,
		countryCode = this.countryCode,
		city = this.city,
		lat = this.lat,
		lon = this.lon,

		administrativeAreaLevel1 = this.administrativeAreaLevel1,
		administrativeAreaLevel1Code = this.administrativeAreaLevel1Code,

		administrativeAreaLevel2 = this.administrativeAreaLevel2,
		administrativeAreaLevel2Code = this.administrativeAreaLevel2Code
	)
}
