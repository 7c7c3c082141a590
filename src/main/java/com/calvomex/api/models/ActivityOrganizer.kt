/*
 * API resource naming an activity organizer by first and last name, with links.
 */
package com.calvomex.api.models

data class ActivityOrganizer(
    val firstname: String,
    val lastname: String,
    val _links: Array<ResourceLink>,
) : ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
