/*
 * Reports whether an upgrade is available and whether it is mandatory, plus links.
 */
package com.calvomex.api.models

data class LastVersionResource(
        val upgradeAvailable: Boolean,
        val mandatory: Boolean,
        val _links: Array<ResourceLink>
) : ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
