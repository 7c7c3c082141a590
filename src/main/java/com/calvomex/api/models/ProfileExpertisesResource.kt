/*
 * Groups a profile's global skills, functional skills and industry expertises, exposing _links as
 * the ApiResource links.
 */
package com.calvomex.api.models

data class ProfileExpertisesResource(
    val globalSkills: Array<ProfileGlobalSkillResource>,
    val functionalSkills: Array<ProfileFunctionalSkillResource>,
    val industryExpertises: Array<ProfileIndustryExpertiseResource>,
    val _links: Array<ResourceLink>
) : ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
