/*
 * System message for a newly created amendment. The full message puts the note string before the
 * formatted resource. Its arguments are the highlighted title first and the customer's first name
 * second, the reverse of the accepted message.
 */
package com.calvomex.app.core.data.models.conversations.amendmentMessage

import android.content.Context
import android.text.Spanned

import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.ConversationUser
import com.calvomex.api.models.MissionConversationMessage
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.conversations.BasicSystemMessage
import com.calvomex.app.core.data.models.extensions.conversations.hasProposalOrMissionLink

import app.core.extensions.escapeHtml
import app.core.extensions.highlightTitle
import app.core.extensions.toSpanned

import com.calvomex.app.R.string as AppStrings

import java.util.Date

class AmendmentCreationMessage(
        title: String,
        freelancer: ConversationUser,
        customer: ConversationUser,
        creationDate: Date,
        isRead: Boolean,
        type: ConversationMessageType,
        _links: Array<ResourceLink>,
        member: ConversationMember? = null
) : MissionConversationMessage(title, freelancer, customer, creationDate, isRead, type, _links, member), BasicSystemMessage {

    override fun getResourceString(): Int = AppStrings.amendmentCreation

    override fun getFullMessage(context: Context): Spanned {
        // The argument order must match the amendmentCreation format string: title first, then
        // customer first name. The title colour comes from getColorLink and
        // hasProposalOrMissionLink, and the title is escaped before toSpanned.
        return "${context.getString(AppStrings.note)} ${context.getString(getResourceString(), highlightTitle(title, getColorLink(context, hasProposalOrMissionLink())).escapeHtml(), customer.firstName)}".toSpanned()
    }

    override fun getSummary(context: Context): String {
        // Uses the same two arguments in the same order, but with the raw title.
        return context.getString(getResourceString(), title, this.customer.firstName)
    }
}
