/*
 * System message for an amendment cancelled by an admin. The full message starts with a cancel
 * icon span, followed by the resource text, which formats only the highlighted title. The summary
 * formats the same resource with the raw title and no icon. Unlike the other amendment messages,
 * no customer name is passed.
 */
package com.calvomex.app.core.data.models.conversations.amendmentMessage

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan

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

import com.calvomex.app.R.drawable as Drawables
import com.calvomex.app.R.string as AppStrings

import java.util.Date

class AmendmentCanceledByAdminMessage(
        title: String,
        freelancer: ConversationUser,
        customer: ConversationUser,
        creationDate: Date,
        isRead: Boolean,
        type: ConversationMessageType,
        _links: Array<ResourceLink>,
        member: ConversationMember? = null
) : MissionConversationMessage(title, freelancer, customer, creationDate, isRead, type, _links, member), BasicSystemMessage {

    override fun getResourceString(): Int = AppStrings.amendmentCanceledByAdmin

    @Suppress("CheckResult")
    override fun getFullMessage(context: Context): Spanned {
        // The icon is built from the cancelIcon drawable with the given context, so it needs a
        // Context at every call.
        val iconSpan = ImageSpan(context, Drawables.cancelIcon)
        // The leading &nbsp; placeholders come before the message so the icon set at index 0 never
        // covers its text. This resource takes a single argument, the highlighted title.
        val spannableString = SpannableString("&nbsp;&nbsp;${context.getString(getResourceString(), highlightTitle(title, getColorLink(context, hasProposalOrMissionLink())).escapeHtml())}".toSpanned())
        // The span covers only the first character, so the ImageSpan draws the icon in place of
        // that single character.
        spannableString.setSpan(iconSpan, 0, 1, 0)
        return spannableString
    }

    override fun getSummary(context: Context): String {
        // Gets just the title, matching the single argument used by getFullMessage.
        return context.getString(getResourceString(), title)
    }
}
