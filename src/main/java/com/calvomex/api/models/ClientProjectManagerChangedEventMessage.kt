package com.calvomex.api.models

import java.util.Date

/**
 * A system message telling that the client project's manager changed.
 */
open class ClientProjectManagerChangedEventMessage(
    /**
     * The subject of the client project.
     */
    val clientProjectSubject: String,
    /**
     * The full name of the client's new project manager.
     */
    val clientProjectNewClientFullName: String,
    creationDate: Date,
    isRead: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,

    member: ConversationMember? = null
) : AbstractConversationMessage(creationDate, isRead, type, _links, member) {
    /**
     * Overrides links with a getter only, so no second field is stored; each read returns whatever
     * _links refers to.
     */
    override val links: Array<ResourceLink>
        get() = _links
}
