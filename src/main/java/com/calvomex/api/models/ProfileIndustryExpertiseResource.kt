/*
 * Carries one industry expertise's id and label, with links exposed through ApiResource.
 */
package com.calvomex.api.models

data class ProfileIndustryExpertiseResource(
    val id: String,
    val label: String,
    val _links: Array<ResourceLink>
): ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
