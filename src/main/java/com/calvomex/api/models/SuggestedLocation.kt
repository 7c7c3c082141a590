/*
 * Array of locations whose _links array backs the ApiResource links property.
 */
package com.calvomex.api.models

data class SuggestedLocation (
	val locations: Array<Location>,
	val _links: Array<ResourceLink>
) : ApiResource {

	override val links: Array<ResourceLink>
		get() = _links
}
