/*
 * One tax with name, type, percent rate, updatable flag, authorized minimum and maximum, and an
 * optional description.
 */
package com.calvomex.api.models

data class TaxResource (
	val name: TaxName,
	val label: String,
	val type: TaxType,
	val rateInPercent: Double,
	val updatable: Boolean,
	val minAuthorized: Double,
	val maxAuthorized: Double,
	val _links: Array<ResourceLink>,
	val description: String? = null
) : ApiResource {

	override val links: Array<ResourceLink>
		get() = _links
}
