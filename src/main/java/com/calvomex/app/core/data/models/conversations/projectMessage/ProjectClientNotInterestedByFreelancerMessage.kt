/*
 * Models the event of a client not being interested in a freelancer. The text is one string
 * resource formatted with the sender's first name. getFullMessage puts a prefix before that
 * formatted text and converts it to Spanned, while getSummary returns the same formatted text as a
 * plain String.
 */
package com.calvomex.app.core.data.models.conversations.projectMessage

import android.content.Context
import android.text.Spanned
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.GenericEventMessage
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.conversations.BasicSystemMessage
import com.calvomex.app.R
import app.core.extensions.toSpanned
import java.util.Date

class ProjectClientNotInterestedByFreelancerMessage(
    creationDate: Date,
    isOutgoing: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,
    sender: ConversationMember? = null
) : GenericEventMessage(creationDate, isOutgoing, type, _links, sender),
    BasicSystemMessage
{

    override fun getResourceString(): Int {
        return R.string.project_client_not_interested_by_freelancer_message
    }

    override fun getFullMessage(context: Context): Spanned {
        val prefix = context.getString(R.string.cross)
        // sender defaults to null, so the first-name argument may be null. The Formatter renders a
        // null given to a %s placeholder as the literal text null.
        return (prefix + " " + context.getString(getResourceString(), sender?.firstName)).toSpanned()
    }

    override fun getSummary(context: Context): String {
        return context.getString(getResourceString(), sender?.firstName)
    }
}
