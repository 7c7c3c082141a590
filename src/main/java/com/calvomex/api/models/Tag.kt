/*
 * Labelled tag with an occurrence count; tag and universe default to null, and _links backs links.
 */
package com.calvomex.api.models

data class Tag (
	val label: String,
	val occurrences: Int,
	val _links: Array<ResourceLink>,
	val tag: String? = null,
	val universe: String? = null
) : ApiResource {

	override val links: Array<ResourceLink>
		get() = _links
}
