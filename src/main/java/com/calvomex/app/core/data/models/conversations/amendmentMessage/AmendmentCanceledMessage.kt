/*
 * System message for a cancelled amendment. The full message puts the stop string before the
 * formatted resource, which gets only the highlighted title. The summary formats the same resource
 * with the raw title. No customer or freelancer name is used, although both are passed to the
 * constructor.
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

class AmendmentCanceledMessage(
        title: String,
        freelancer: ConversationUser,
        customer: ConversationUser,
        creationDate: Date,
        isRead: Boolean,
        type: ConversationMessageType,
        _links: Array<ResourceLink>,
        member: ConversationMember? = null
) : MissionConversationMessage(title, freelancer, customer, creationDate, isRead, type, _links, member), BasicSystemMessage {

    override fun getResourceString(): Int = AppStrings.amendmentCanceled

    override fun getFullMessage(context: Context): Spanned {
        // The title is highlighted in a colour chosen by getColorLink from
        // hasProposalOrMissionLink, then escaped with escapeHtml. The stop text and the message
        // are joined by one space before toSpanned converts them.
        return "${context.getString(AppStrings.stop)} ${context.getString(getResourceString(), highlightTitle(title, getColorLink(context, hasProposalOrMissionLink())).escapeHtml())}".toSpanned()
    }

    override fun getSummary(context: Context): String {
        // Plain summary: the raw title fills the only format argument, with no highlight or
        // escaping.
        return context.getString(getResourceString(), title)
    }
}
