/*
 * Holds one page of T results, with the overall and per-page counts, links and content that may be
 * null.
 */
package com.calvomex.api.models

data class Page<T>(
    val totalElements: Long,
    val numberOfElements: Int,
    val _links: Array<ResourceLink>,
    val content: Array<T>? = null
) : ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
