/*
 * Attachment resource with an optional name, exposing _links through ApiResource's links.
 */
package com.calvomex.api.models

data class AttachmentResource(
        val _links: Array<ResourceLink>,
        val name: String? = null
): ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
