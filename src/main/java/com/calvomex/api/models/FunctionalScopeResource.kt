/*
 * Groups a list of functional skills under one labelled scope, and exposes the _links array as
 * links.
 */
package com.calvomex.api.models

data class FunctionalScopeResource(
    val label: String,
    val functionalSkills: Array<FunctionalSkillResource>,
    val _links: Array<ResourceLink>
) : ApiResource {
    override val links: Array<ResourceLink> get() = _links
}
