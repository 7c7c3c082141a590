/*
 * Event message reporting a repatriation project's new client, carrying the project subject and
 * the new client's full name. Unlike the other message classes here, the caller supplies the
 * ConversationMessageType instead of it being fixed.
 */
package com.calvomex.api.models

import java.util.Date

open class RepatriationProjectManagerChangedEventMessage (

    val repatriationProjectSubject: kotlin.String,

    val repatriationProjectNewClientFullName: kotlin.String,

    creationDate: Date,

    read: kotlin.Boolean,

    type: ConversationMessageType,

    _links: kotlin.Array<ResourceLink>,

    member: ConversationMember? = null

) : AbstractConversationMessage(creationDate, read, type, _links, member) {

    override val links: kotlin.Array<ResourceLink>
        get() = _links
}
