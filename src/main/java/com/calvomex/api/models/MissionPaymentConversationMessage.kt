/*
 * Adds payment fields (title, two users, amount, currency) on top of AbstractConversationMessage
 * and passes the other constructor arguments straight to it. If member is omitted, null is passed.
 */
package com.calvomex.api.models

import java.util.Date

open class MissionPaymentConversationMessage(
    val title: String,
    val freelancer: ConversationUser,
    val customer: ConversationUser,
    val paymentAmount: Double,
    val currencyCode: String,

    creationDate: Date,
    isRead: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,
    member: ConversationMember? = null,

) : AbstractConversationMessage(creationDate, isRead, type, _links, member) {

    override val links: Array<ResourceLink>
        get() = this._links
}
