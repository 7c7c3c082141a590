/*
 * Country list response whose links property returns the _links array it was built with.
 */
package com.calvomex.api.models

data class Countries(val countries: Array<Country>, val _links: Array<ResourceLink>) : ApiResource {
    override val links: Array<ResourceLink> get() {
        return _links;
    }
}
