/*
 * Host, language, locale, label and currency code, with _links backing the ApiResource links
 * getter.
 */
package com.calvomex.api.models

data class SupportedCountrySetting (
	val host: String,
	val language: String,
	val locale: String,
	val label: String,
	val currencyCode: String,
	val _links: Array<ResourceLink>
) : ApiResource {

	override val links: Array<ResourceLink>
		get() = _links
}
