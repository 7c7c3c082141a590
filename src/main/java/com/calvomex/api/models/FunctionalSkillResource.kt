/*
 * Describes one functional skill by humanId and label, and exposes its _links array as links.
 */
package com.calvomex.api.models

data class FunctionalSkillResource(
    val humanId: String,
    val label: String,
    val _links: Array<ResourceLink>

) : ApiResource {
    override val links: Array<ResourceLink> get() = _links
}
