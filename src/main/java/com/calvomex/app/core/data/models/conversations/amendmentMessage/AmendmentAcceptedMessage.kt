/*
 * System message for an accepted amendment on a mission conversation. The full message puts the
 * like string before the formatted resource, which gets the customer's first name and then the
 * highlighted title. The summary uses the same resource and argument order with the raw title.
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

class AmendmentAcceptedMessage(
        title: String,
        freelancer: ConversationUser,
        customer: ConversationUser,
        creationDate: Date,
        isRead: Boolean,
        type: ConversationMessageType,
        _links: Array<ResourceLink>,
        member: ConversationMember? = null
) : MissionConversationMessage(title, freelancer, customer, creationDate, isRead, type, _links, member), BasicSystemMessage {

    override fun getResourceString(): Int = AppStrings.amendmentAccepted

    override fun getFullMessage(context: Context): Spanned {
        // The title colour comes from getColorLink, fed by hasProposalOrMissionLink. The
        // highlighted title goes through escapeHtml before the whole string, joined by one space,
        // is turned into a Spanned by toSpanned.
        return "${context.getString(AppStrings.like)} ${context.getString(getResourceString(), customer.firstName, highlightTitle(title, getColorLink(context, hasProposalOrMissionLink())).escapeHtml())}".toSpanned()
    }

    override fun getSummary(context: Context): String {
        // No highlight or escaping here, so the summary is plain text from the same format string.
        return context.getString(getResourceString(), customer.firstName, title)
    }
}
