/*
 * Holds an agent's first name, last name and email, each required, plus links.
 */
package com.calvomex.api.models

data class DedicatedAgent(
    val firstName: String,
    val lastName: String,
    val email: String,
    val _links: Array<ResourceLink>,
): ApiResource {
    override val links: Array<ResourceLink> get() { return _links }
}
