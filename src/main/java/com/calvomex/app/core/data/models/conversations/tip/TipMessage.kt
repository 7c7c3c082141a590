package com.calvomex.app.core.data.models.conversations.tip

import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.ResourceLink
import java.util.Date

class TipMessage(
    creationDate: Date,
    isRead: Boolean,
    _links: Array<ResourceLink>,
    member: ConversationMember? = null
) : AbstractConversationMessage(
    creationDate, isRead, ConversationMessageType.TIP, _links, member
)
