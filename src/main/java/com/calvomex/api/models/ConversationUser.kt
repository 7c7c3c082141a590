/*
 * Holds a conversation participant's name, links and identity flags; phone number and both
 * identity flags default to null.
 */
package com.calvomex.api.models

data class ConversationUser(
        val firstName: String,
        val lastName: String,
        val hasActiveClientProjectOffers: Boolean,
        val _links: Array<ResourceLink>,
        val phoneNumber: String? = null,
        val hasFreelancerIdentity: Boolean? = null,
        val hasClientIdentity: Boolean? = null
) : ApiResource {

    /**
     * Returns the _links array as is.
     */
    override val links: Array<ResourceLink>
        get() = _links

}
