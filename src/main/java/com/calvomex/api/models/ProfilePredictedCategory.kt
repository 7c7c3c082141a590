/*
 * Pairs a predicted category's id and label with a familyId, and exposes its links through
 * ApiResource.
 */
package com.calvomex.api.models

data class ProfilePredictedCategory(
    val categoryId: String,
    val categoryLabel: String,
    val familyId: String,
    val _links: Array<ResourceLink>
): ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
