/*
 * Describes the system message shown in an initial conversation when a client project's manager
 * changes, and renders it either as styled text or as a plain summary. Constructor values pass
 * unchanged to ClientProjectManagerChangedEventMessage. The type parameter defaults to
 * PROJECT_CLIENT_MANAGER_CHANGED_IN_INITIAL_CONVERSATION and member defaults to null. Both
 * renderings fill the same resource with the project subject first and the new client's full name
 * second, and that order must match the resource's placeholders.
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

class ClientProjectManagerChangedInInitialConversationMessage(
    clientProjectSubject: String,
    clientProjectNewClientFullName: String,
    creationDate: Date,
    isRead: Boolean,
    _links: Array<ResourceLink>,
    member: ConversationMember? = null,
    type: ConversationMessageType = ConversationMessageType.PROJECT_CLIENT_MANAGER_CHANGED_IN_INITIAL_CONVERSATION,
) : ClientProjectManagerChangedEventMessage(
    clientProjectSubject,
    clientProjectNewClientFullName,
    creationDate,
    isRead,
    type,
    _links,
    member,
), BasicSystemMessage {

    override fun getResourceString(): Int = AppStrings.clientProjectManagerChangedInInitialConversation

    /**
     * Each of the two arguments is styled separately but gets the same link color, because
     * getColorLink receives the same hasProposalOrMissionLink() result for this message both
     * times. The info string and one space go in front, and the joined String becomes Spanned only
     * at the end.
     */
    override fun getFullMessage(context: Context): Spanned {
        return (
                context.getString(AppStrings.info) + ' ' + context.getString(
                    getResourceString(),
                    clientProjectSubject.coloredUnderlined(getColorLink(context, hasProposalOrMissionLink())).orNegativePreview,
                    clientProjectNewClientFullName.coloredUnderlined(getColorLink(context, hasProposalOrMissionLink())).orNegativePreview
                )
                ).toSpanned()
    }

    override fun getSummary(context: Context): String {
        // Uses the same argument order as getFullMessage, subject then full name, with no styling
        // and no info prefix.
        return context.getString(getResourceString(), clientProjectSubject, clientProjectNewClientFullName)
    }
}
