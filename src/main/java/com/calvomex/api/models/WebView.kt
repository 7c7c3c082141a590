/*
 * Holds only an array of resource links, exposed through the links property.
 */
package com.calvomex.api.models

data class WebView(
        val _links: Array<ResourceLink>
) : ApiResource {

    override val links: Array<ResourceLink> get() {
        return _links
    }
}
