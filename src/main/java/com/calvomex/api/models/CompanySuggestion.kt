package com.calvomex.api.models

data class CompanySuggestion (
    /**
     * Key used to search for this suggestion
     */
    val key: String,
    /**
     *  Suggestion's target text
     */
    val text: String,
    val activityArea: ActivityArea?,
    val _links: Array<ResourceLink>
) :       ApiResource {
    /**
     * The ApiResource links contract is served directly from the _links array.
     */
    override val links: Array<ResourceLink>
        get() = _links
}
