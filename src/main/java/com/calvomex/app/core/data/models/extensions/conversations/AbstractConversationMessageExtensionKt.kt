/*
 * Reads conversation messages through their resource links. It gets a message's own href and its
 * sender's user href, checks for a mission or business proposal link, and decides whether a given
 * user sent the message by matching the sender href against that user's self link.
 */
@file:JvmName("AbstractConversationMessageExtensionKt")

package com.calvomex.app.core.data.models.extensions.conversations

import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.RepatriationProjectConversationMessage
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.User
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.user.selfLink

fun kotlin.collections.List<AbstractConversationMessage>?.containsAlmostOneRepatriationMessage(): Boolean {
    // Elvis binds tighter than the comparison, so a null list counts as 0 and yields false, while
    // a single repatriation message is enough for true.
    return this?.filterIsInstance<RepatriationProjectConversationMessage>()?.count() ?: 0 > 0
}

val AbstractConversationMessage.self get() = links.findResource(ResourceLinks.SELF)?.href

val AbstractConversationMessage.senderUserIdentity get() = sender?.links?.findResource(ResourceLinks.USER)?.href

fun AbstractConversationMessage.hasProposalOrMissionLink() = links.findResource(ResourceLinks.MISSION_BUSINESS_PROPOSAL) != null

fun AbstractConversationMessage.isMyMessage(user: User?): Boolean {
    if (user == null) {
        return false
    }
    val senderIdentity = this.senderUserIdentity
    val userHref = user.selfLink?.href
    return senderIdentity == userHref
}
