/*
 * Wraps an array of company suggestions with links, exposed through ApiResource's links property.
 */
package com.calvomex.api.models

data class CompanySuggestionsResource (
    val companySuggestions: Array<CompanySuggestion>,
    val _links: Array<ResourceLink>
) :       ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
