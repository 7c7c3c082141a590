/*
 * Conversation message that holds plain text content and hands its other fields to
 * AbstractConversationMessage.
 */
package com.calvomex.app.core.data.models.conversations

import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.ResourceLink

import java.util.Date

open class DeprecatedTypeConversationMessage(
        val content: String,
        creationDate: Date,
        isRead: Boolean,
        type: ConversationMessageType,
        _links: Array<ResourceLink>,
        member: ConversationMember? = null
) : AbstractConversationMessage(creationDate, isRead, type, _links, member) {
    /**
     * Reads the _links property inherited from the base class, because the constructor parameter
     * of that name is not a property here.
     */
    override val links: Array<ResourceLink> get() {
        return _links
    }
}
