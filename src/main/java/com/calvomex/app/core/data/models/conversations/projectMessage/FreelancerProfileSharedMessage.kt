/*
 * Models the system event of a freelancer profile being shared in a conversation. The text comes
 * from one string resource and takes no format arguments. getResourceString supplies that resource
 * to both renderers: getFullMessage adds a prefix and returns a Spanned, while getSummary returns
 * the bare text.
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

class FreelancerProfileSharedMessage(
    creationDate: Date,
    isOutgoing: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,
    sender: ConversationMember? = null
) : GenericEventMessage(creationDate, isOutgoing, type, _links, sender),
    BasicSystemMessage
{

    // Both renderers take their template from here, so changing this ID changes the full and
    // summary text together.
    override fun getResourceString(): Int {
        return R.string.freelancer_profile_shared_message
    }

    override fun getFullMessage(context: Context): Spanned {
        val prefix = context.getString(R.string.index)
        // The prefix and message are joined as plain Strings with one space between them. Only the
        // joined text goes through toSpanned, so the prefix is converted along with the message.
        return (prefix + " " + context.getString(getResourceString())).toSpanned()
    }

    override fun getSummary(context: Context): String {
        return context.getString(getResourceString())
    }
}
