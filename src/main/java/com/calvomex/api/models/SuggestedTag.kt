/*
 * Suggested tag string whose _links array backs the ApiResource links property.
 */
package com.calvomex.api.models

data class SuggestedTag (
	val tag: String,
	val _links: Array<ResourceLink>
) : ApiResource {

	override val links: Array<ResourceLink>
		get() = _links
}
