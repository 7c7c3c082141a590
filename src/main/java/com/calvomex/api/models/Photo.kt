/*
 * Describes a photo by name, base and absolute URLs, an optional legend, and links.
 */
package com.calvomex.api.models

data class Photo(
    val name: String,
    val baseUrl: String,
    val absoluteUrl: String,
    val legend: String?,
    val _links: Array<ResourceLink>
) : ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
