package com.calvomex.api.models

import java.util.Date

/**
 * A conversation between the 2 members of a mission, i.e. the Client and the Freelancer
 */
open class Conversation (
    val numberOfUnreadMessages: Int,
    val members: Array<ConversationMember>,
    val consolidatedStatus: ConsolidatedStatus,
    creationDate: Date,
    lastEventDate: Date,
    archived: Boolean,
    status: ConversationStatus,
    _links: Array<ResourceLink>,
    val lastMessage: AbstractConversationMessage? = null,
    val conversationId: String?
): AbstractConversation(
        creationDate, lastEventDate, archived, status, ConversationType.MESSAGES, _links
) {
    /**
     * The superclass always receives ConversationType.MESSAGES. conversationId follows lastMessage
     * without a default, so lastMessage can be skipped only with named arguments.
     */
    override val links: Array<ResourceLink>
        get() = _links

    /**
     * Store the consolidated status of the conversation, regarding the waiting time for an answer
     */
    enum class ConsolidatedStatus(val value: String) {
        /**
         * Each value string repeats its constant name. _UNHANDLED sits apart from the waiting
         * states.
         */
        _UNHANDLED("_UNHANDLED"),
        
        WAITING_FOR_FREELANCER_ANSWER("WAITING_FOR_FREELANCER_ANSWER"),
        WAITING_FOR_PROPOSAL("WAITING_FOR_PROPOSAL"),
        WAITING_FOR_CLIENT_ANSWER("WAITING_FOR_CLIENT_ANSWER"),
        NONE("NONE");
    }
}
