/*
 * Models the mission-completed notice and formats it in two ways. Constructor values go unchanged
 * to MissionConversationMessage. Unlike the other mission notices, its resource takes two
 * arguments: the customer's first name first and the mission title second. Both getFullMessage and
 * getSummary pass them in that order, which must stay aligned with the resource's placeholders.
 */
package com.calvomex.app.core.data.models.conversations.missionMessage

import android.content.Context
import android.text.Spanned
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.ConversationUser
import com.calvomex.api.models.MissionConversationMessage
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.conversations.BasicSystemMessage
import com.calvomex.app.core.data.models.extensions.conversations.hasProposalOrMissionLink
import app.core.extensions.coloredUnderlined
import app.core.extensions.orNegativePreview
import app.core.extensions.toSpanned
import com.calvomex.app.R.string as AppStrings
import java.util.Date

/**
 * Class to display the classic message to put in the conversation when the mission has ended
 */
class MissionCompletedMessage(
    title: String,
    freelancer: ConversationUser,
    customer: ConversationUser,
    creationDate: Date,
    isRead: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,
    member: ConversationMember? = null,
) : MissionConversationMessage(title, freelancer, customer, creationDate, isRead, type, _links, member),
    BasicSystemMessage {

    override fun getResourceString(): Int = AppStrings.missionCompleted

    /**
     * Only the title is styled; customer.firstName is inserted as it is. The finish string and a
     * space go in front, and toSpanned turns the joined String into a Spanned at the end.
     */
    override fun getFullMessage(context: Context): Spanned {
        return (
                context.getString(AppStrings.finish) + ' ' + context.getString(
                    getResourceString(),
                    customer.firstName,
                    title.coloredUnderlined(getColorLink(context, hasProposalOrMissionLink())).orNegativePreview
                )
                )
            .toSpanned()
    }

    override fun getSummary(context: Context): String {
        // Passes the same two arguments in the same order as getFullMessage, both unstyled, with
        // no finish prefix.
        return context.getString(getResourceString(), customer.firstName, title)
    }
}
