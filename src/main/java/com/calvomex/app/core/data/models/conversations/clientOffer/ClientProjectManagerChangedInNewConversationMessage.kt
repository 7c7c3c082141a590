/*
 * Describes the system message shown in a new conversation when a client project's manager
 * changes, rendered as styled text or as a plain summary. Constructor values pass unchanged to
 * ClientProjectManagerChangedEventMessage. The type parameter defaults to
 * PROJECT_CLIENT_MANAGER_CHANGED_IN_NEW_CONVERSATION and member defaults to null. Here the new
 * client's full name comes first and the subject second, the reverse of the initial-conversation
 * class. Both methods follow this order, which must match the placeholders of their resource.
 */
package com.calvomex.app.core.data.models.conversations.clientOffer

import android.content.Context
import android.text.Spanned
import com.calvomex.api.models.ClientProjectManagerChangedEventMessage
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.conversations.BasicSystemMessage
import com.calvomex.app.core.data.models.extensions.conversations.hasProposalOrMissionLink
import app.core.extensions.coloredUnderlined
import app.core.extensions.orNegativePreview
import app.core.extensions.toSpanned
import com.calvomex.app.R.string as AppStrings
import java.util.Date

class ClientProjectManagerChangedInNewConversationMessage(
    clientProjectSubject: String,
    clientProjectNewClientFullName: String,
    creationDate: Date,
    isRead: Boolean,
    _links: Array<ResourceLink>,
    member: ConversationMember? = null,
    type: ConversationMessageType = ConversationMessageType.PROJECT_CLIENT_MANAGER_CHANGED_IN_NEW_CONVERSATION,
) : ClientProjectManagerChangedEventMessage(
    clientProjectSubject,
    clientProjectNewClientFullName,
    creationDate,
    isRead,
    type,
    _links,
    member,
), BasicSystemMessage {

    override fun getResourceString(): Int = AppStrings.clientProjectManagerChangedInNewConversation

    /**
     * Both arguments share one link color from getColorLink with the same
     * hasProposalOrMissionLink() result. The info string and one space are prepended, and
     * toSpanned runs once on the whole joined String.
     */
    override fun getFullMessage(context: Context): Spanned {
        return (
                context.getString(AppStrings.info) + ' ' + context.getString(
                    getResourceString(),
                    clientProjectNewClientFullName.coloredUnderlined(getColorLink(context, hasProposalOrMissionLink())).orNegativePreview,
                    clientProjectSubject.coloredUnderlined(getColorLink(context, hasProposalOrMissionLink())).orNegativePreview
                )
                ).toSpanned()
    }

    override fun getSummary(context: Context): String {
        // Full name then subject, exactly as in getFullMessage; swapping them here alone would put
        // each value in the other's placeholder.
        return context.getString(
            getResourceString(), clientProjectNewClientFullName, clientProjectSubject
        )
    }
}
