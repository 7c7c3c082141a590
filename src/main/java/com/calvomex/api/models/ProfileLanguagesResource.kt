/*
 * Wraps a profile's LanguageResource array together with the wrapper's own ApiResource links.
 */
package com.calvomex.api.models

data class ProfileLanguagesResource(
    val languages: Array<LanguageResource>,
    val _links: Array<ResourceLink>
): ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
