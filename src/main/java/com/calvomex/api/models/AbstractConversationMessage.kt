/*
 * Open base for conversation messages, carrying a creation date, a read flag, a message type and
 * links.
 */
package com.calvomex.api.models

import java.util.Date

/**
 * sender defaults to null, so a message can be built without a ConversationMember.
 */
open class AbstractConversationMessage(
    val creationDate: Date,
    val read: Boolean,
    val type: ConversationMessageType,
    val _links: Array<ResourceLink>,
    val sender: ConversationMember? = null,
) : ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
