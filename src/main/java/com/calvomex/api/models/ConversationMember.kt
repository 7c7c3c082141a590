/*
 * Describes a conversation participant: identity type, name, optional phone and company, and
 * links.
 */
package com.calvomex.api.models

data class ConversationMember (
    val identityType: IdentityType,
    val firstName: String,
    val lastName: String,
    val _links: Array<ResourceLink>,
    val phoneNumber: String? = null,
    val company: ConversationMemberCompany? = null
) :       ApiResource {
    /**
     * Returns the constructor's _links array as the ApiResource links.
     */
    override val links: Array<ResourceLink>
        get() = _links

    /**
     * Store the available identity types of a conversation member
     */
    enum class IdentityType(val value: String) {
        /**
         * Sentinel entry listed apart from the named identity types.
         */
        _UNHANDLED("_UNHANDLED"),
        
        FREELANCER("FREELANCER"),
        CUSTOMER("CUSTOMER"),
        UNDEFINED("UNDEFINED");
    }
}
