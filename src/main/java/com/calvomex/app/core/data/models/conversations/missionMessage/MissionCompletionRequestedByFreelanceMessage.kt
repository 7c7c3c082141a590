/*
 * Models the notice that the freelancer has asked for the mission to be marked complete, and
 * formats it for display. Constructor values pass unchanged to MissionConversationMessage. The
 * missionCompletionRequestedByFreelance resource takes the title as its one argument in both
 * renderings. The full form prepends the clapping string and styles the title; the summary leaves
 * both out.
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
 * Class to display the message to put in the conversation when the freelancer requests the mission's completion
 */
class MissionCompletionRequestedByFreelanceMessage(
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

    override fun getResourceString(): Int = AppStrings.missionCompletionRequestedByFreelance

    override fun getFullMessage(context: Context): Spanned {
        // The clapping string and one space precede the formatted text, and the whole joined
        // String is converted to Spanned in a single final step.
        return (
                context.getString(AppStrings.clapping) + ' ' + context.getString(
                    getResourceString(),
                    title.coloredUnderlined(getColorLink(context, hasProposalOrMissionLink())).orNegativePreview
                )
                ).toSpanned()
    }

    override fun getSummary(context: Context): String {
        // Plain summary: the unstyled title with no clapping prefix.
        return context.getString(getResourceString(), title)
    }
}
