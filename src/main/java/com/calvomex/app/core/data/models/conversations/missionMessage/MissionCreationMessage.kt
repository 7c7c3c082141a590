/*
 * Builds the text of the system message shown when a mission is created, both as a styled line for
 * the conversation and as a plain summary. Both forms fill the same string resource, taken from
 * getResourceString, with the customer's first name first and the mission title second, so the
 * placeholders in that resource must keep this order. getFullMessage adds a prefix and colours the
 * title, while getSummary passes both values unchanged.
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
import com.calvomex.app.core.data.models.extensions.conversations.hasProposalOrMissionLink
import com.calvomex.app.R.string as AppStrings
import java.util.Date

/**
 * Keeps no state of its own: every constructor argument goes straight to
 * MissionConversationMessage, which holds the title and customer read below.
 */
class MissionCreationMessage(
    title: String,
    freelancer: ConversationUser,
    customer: ConversationUser,
    creationDate: Date,
    isRead: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,
    member: ConversationMember? = null
) : MissionConversationMessage(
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
     * The title is HTML-escaped before withColor wraps it, and the colour depends on whether
     * hasProposalOrMissionLink finds a link. The party prefix and one space come before the
     * formatted text.
     */
    override fun getFullMessage(context: Context): Spanned =
        context.getString(
            AppStrings.party
        ).plus(" ")
            .plus(
                context.getString(
                    getResourceString(),
                    customer.firstName,
                    title.escapeHtml().withColor(getColorLink(context, hasProposalOrMissionLink()))
                )
            ).toSpanned()


    override fun getResourceString(): Int = AppStrings.mission_creation_message

    /**
     * Takes the same resource and argument order as getFullMessage, but neither escapes nor
     * colours the values.
     */
    override fun getSummary(context: Context): String {
        return context.getString(getResourceString(), customer.firstName, title)
    }


}
