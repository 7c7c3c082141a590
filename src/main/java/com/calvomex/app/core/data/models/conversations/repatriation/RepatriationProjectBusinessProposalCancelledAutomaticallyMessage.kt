/*
 * Renders a generic event as a system message from one fixed resource with no arguments.
 * getFullMessage prefixes the resource text with the crying string and a space, then converts the
 * result into a Spanned. getSummary returns the bare resource text.
 */
package com.calvomex.app.core.data.models.conversations.repatriation

import android.content.Context
import android.text.Spanned
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.GenericEventMessage
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.conversations.BasicSystemMessage
import app.core.extensions.toSpanned
import com.calvomex.app.R.string as AppStrings
import java.util.Date

class RepatriationProjectBusinessProposalCancelledAutomaticallyMessage(
    creationDate: Date,
    isRead: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,
    member: ConversationMember? = null
) : GenericEventMessage(creationDate, isRead, type, _links, member), BasicSystemMessage {

    override fun getResourceString(): Int {
        return AppStrings.repatriation_business_proposal_cancelled_automatically
    }

    override fun getFullMessage(context: Context): Spanned {
        return (context.getString(AppStrings.crying) + " " + context.getString(getResourceString())).toSpanned()
    }

    /**
     * The summary skips both the prefix and the Spanned conversion, returning a plain String.
     */
    override fun getSummary(context: Context): String {
        return context.getString(getResourceString())
    }
}
