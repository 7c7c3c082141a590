/*
 * Carries a global skill's label, with no id, and its ApiResource links.
 */
package com.calvomex.api.models

data class ProfileGlobalSkillResource(
    val label: String,
    val _links: Array<ResourceLink>
): ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
