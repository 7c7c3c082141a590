/*
 * Wraps a profile's experience entries with their resource links, exposed through links.
 */
package com.calvomex.api.models

data class ProfileExperiences(
    val experiences: Array<ProfileExperience>,
    val _links: Array<ResourceLink>
) : ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
