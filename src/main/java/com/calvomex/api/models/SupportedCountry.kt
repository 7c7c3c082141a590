/*
 * Country name and code with its settings array; _links backs the ApiResource links getter.
 */
package com.calvomex.api.models

data class SupportedCountry (
	val countryName: String,
	val countryCode: String,
	val settings: Array<SupportedCountrySetting>,
	val _links: Array<ResourceLink>
) : ApiResource {

	override val links: Array<ResourceLink>
		get() = _links
}
