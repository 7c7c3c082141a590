/*
 * Pairs a DeepLinkType with links; links returns the _links array.
 */
package com.calvomex.api.models

data class DeepLinkResolution(
    val type: DeepLinkType,
    val _links: Array<ResourceLink>,
): ApiResource {
    override val links: Array<ResourceLink> get() { return _links }
}
