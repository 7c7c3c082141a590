/*
 * A member's company: name and links are required, while activity area and size default to null.
 */
package com.calvomex.api.models

data class ConversationMemberCompany (
    val name: String,
    val _links: Array<ResourceLink>,
    val activityArea: ActivityArea? = null,
    val size: CompanySizeRange? = null
) :       ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
