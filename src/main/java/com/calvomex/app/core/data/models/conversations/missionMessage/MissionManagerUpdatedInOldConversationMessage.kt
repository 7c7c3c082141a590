/*
 * Builds the text of the system message shown when a mission's manager changes within an older
 * conversation. Both getFullMessage and getSummary fill one resource with the title first and the
 * customer's display name second. MissionManagerUpdatedMessage uses the reverse order, so each
 * class's resource must match its own order. The full form adds the info prefix, escapes both
 * values and colours the title, while the summary inserts them raw.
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
class MissionManagerUpdatedInOldConversationMessage(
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
     * Both values are escaped, but only the title is wrapped by withColor, with a colour that
     * getColorLink picks from whether this message has a proposal or mission link.
     */
    override fun getFullMessage(context: Context): Spanned =
        context.getString(
            AppStrings.info
        ).plus(" ")
            .plus(context.getString(getResourceString(),
                title.escapeHtml().withColor(getColorLink(context, hasProposalOrMissionLink())),
                customer.getDisplayName().escapeHtml())
            ).toSpanned()


    override fun getResourceString(): Int = AppStrings.mission_manager_updated_in_old_conversation_message

    override fun getSummary(context: Context): String {
        // For example, a title of "Audit" fills the first placeholder here as plain "Audit", while
        // in getFullMessage that slot receives the escaped and coloured "Audit".
        return context.getString(getResourceString(), title, customer.getDisplayName())
    }
}
