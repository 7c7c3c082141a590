/*
 * Holds one freelancer search hit, with its raw _links array exposed through the ApiResource links
 * property.
 */
package com.calvomex.api.models

data class SearchFreelance(
        val firstname: String,
        val lastname: String,
        val seoUrl: String,
        val photo: Photo?,
        val headline: String,
        val profileId: String,
        val _links: Array<ResourceLink>
) : ApiResource {
    override val links: Array<ResourceLink>
        get() = this._links
}
