/*
 * Standard conversation message holding text content, a sensitive flag and optional attachments;
 * it passes date, read state, links and member up to AbstractConversationMessage with the type
 * fixed to STANDARD.
 */
package com.calvomex.api.models

import java.util.Date

open class RegularConversationMessage (

    val content: kotlin.String,

    val sensitive: kotlin.Boolean,

    creationDate: Date,

    read: kotlin.Boolean,

    _links: kotlin.Array<ResourceLink>,

    val attachments: kotlin.Array<AttachmentResource>? = null,

    member: ConversationMember? = null

) : AbstractConversationMessage(creationDate, read, ConversationMessageType.STANDARD, _links, member) {

    /**
     * Serves links from _links, the same name passed to the superclass constructor.
     */
    override val links: kotlin.Array<ResourceLink>
        get() = _links
}
