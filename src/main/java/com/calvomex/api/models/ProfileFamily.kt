/*
 * Holds one profile family with its categories and their links as ApiResource.
 */
package com.calvomex.api.models

data class ProfileFamily(
    val familyId: String,
    val label: String,
    val pictoName: String,
    val categories: Array<ProfileCategory>,
    val _links: Array<ResourceLink>
): ApiResource {
    /**
     * Returns the _links array itself.
     */
    override val links: Array<ResourceLink>
        get() = _links

}
