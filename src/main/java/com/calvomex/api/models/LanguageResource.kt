/*
 * Holds a language code, name and LanguageLevel, and exposes _links as ApiResource links.
 */
package com.calvomex.api.models

data class LanguageResource(
    val code: String,
    val name: String,
    val level: LanguageLevel,
    val _links: Array<ResourceLink>
) : ApiResource {
    override val links: Array<ResourceLink> get() = _links
}
