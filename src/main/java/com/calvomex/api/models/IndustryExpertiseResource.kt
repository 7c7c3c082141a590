/*
 * Describes one industry expertise by humanId and label, and returns its _links array as links.
 */
package com.calvomex.api.models

data class IndustryExpertiseResource(
    val humanId: String,
    val label: String,
    val _links: Array<ResourceLink>
) : ApiResource {
    override val links: Array<ResourceLink> get() = _links
}
