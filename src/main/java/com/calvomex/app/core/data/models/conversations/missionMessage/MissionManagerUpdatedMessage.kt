/*
 * Builds the text of the system message shown when a mission's manager is updated. Both
 * getFullMessage and getSummary fill the same resource with the customer's display name first and
 * the mission title second. This is the reverse of the order used for the older-conversation
 * variant. The full form puts the info prefix and a space in front, escapes both values and
 * colours the title by link presence, while the summary uses them unchanged.
 */
package com.calvomex.app.core.data.models.conversations.missionMessage

import android.content.Context
import android.text.Spanned
import app.core.extensions.withColor
import app.core.extensions.escapeHtml
import app.core.extensions.toSpanned
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.ConversationUser
import com.calvomex.api.models.MissionConversationMessage
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.conversations.BasicSystemMessage
import com.calvomex.app.core.data.models.extensions.conversations.getDisplayName
import com.calvomex.app.core.data.models.extensions.conversations.hasProposalOrMissionLink
import com.calvomex.app.R.string as AppStrings
import java.util.Date

/**
 * Every constructor argument is forwarded unchanged to MissionConversationMessage.
 */
class MissionManagerUpdatedMessage(
    title: String,
    freelancer: ConversationUser,
    customer: ConversationUser,
    creationDate: Date,
    isRead: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,
    member: ConversationMember? = null) :
    MissionConversationMessage(
        title,
        freelancer,
        customer,
        creationDate,
        isRead,
        type,
        _links,
        member,
    ),
    BasicSystemMessage {

    /**
     * Both the display name and the title pass through escapeHtml, but only the title is wrapped
     * in the link colour from getColorLink.
     */
    override fun getFullMessage(context: Context): Spanned =
        context.getString(
            AppStrings.info
        ).plus(" ")
            .plus(context.getString(getResourceString(),
                customer.getDisplayName().escapeHtml(),
                title.escapeHtml().withColor(getColorLink(context, hasProposalOrMissionLink())))
            ).toSpanned()


    override fun getResourceString(): Int = AppStrings.mission_manager_updated_message

    override fun getSummary(context: Context): String {
        // Uses the same placeholder order as getFullMessage, without escaping or colour, so the
        // result is a plain String.
        return context.getString(getResourceString(), customer.getDisplayName(), title)
    }
}
