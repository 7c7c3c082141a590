/*
 * An open event message that adds no fields of its own and passes every constructor argument to
 * AbstractConversationMessage, with member defaulting to null.
 */
package com.calvomex.api.models

import java.util.Date

open class GenericEventMessage(
    creationDate: Date,
    isRead: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,
    member: ConversationMember? = null,
) : AbstractConversationMessage(creationDate, isRead, type, _links, member) {
    override val links: Array<ResourceLink> get() = _links
}
