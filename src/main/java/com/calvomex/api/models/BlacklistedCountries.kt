/*
 * Holds blacklisted countries alongside resource links, exposing _links through the ApiResource
 * links property.
 */
package com.calvomex.api.models

data class BlacklistedCountries(
    val countries : Array<BlacklistedCountry>,
    val _links : Array<ResourceLink>
): ApiResource {
    override val links: Array<ResourceLink> get() {
        return _links
    }
}
