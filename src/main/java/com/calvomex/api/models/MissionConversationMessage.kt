/*
 * Conversation message about a mission that names its title, freelancer and customer. Its date,
 * read flag, type, links and member go to AbstractConversationMessage, and links returns _links.
 */
package com.calvomex.api.models

import java.util.Date

open class MissionConversationMessage(
    val title: String,
    val freelancer: ConversationUser,
    val customer: ConversationUser,
    creationDate: Date,
    isRead: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,
    member: ConversationMember? = null,
) : AbstractConversationMessage(creationDate, isRead, type, _links, member) {

    override val links: Array<ResourceLink>
        get() = _links
}
