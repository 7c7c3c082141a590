/*
 * Builds system-message text from two inherited values, repatriationProjectSubject and
 * repatriationProjectNewClientFullName. getFullMessage styles each value with the link colour,
 * inserts both into the resource after the info prefix, and converts the result to a Spanned.
 * getSummary inserts the raw values into the same resource.
 */
package com.calvomex.app.core.data.models.conversations.repatriation

import android.content.Context
import android.text.Spanned
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.RepatriationProjectManagerChangedEventMessage
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.conversations.BasicSystemMessage
import com.calvomex.app.core.data.models.extensions.conversations.hasProposalOrMissionLink
import app.core.extensions.coloredUnderlined
import app.core.extensions.escapeHtml
import app.core.extensions.toSpanned
import com.calvomex.app.R.string as AppStrings
import java.util.Date

class RepatriationProjectClientManagerChangedInInitialConversationMessage(
    repatriationProjectSubject: String,
    repatriationProjectNewClientFullName: String,
    creationDate: Date,
    isRead: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,
    member: ConversationMember? = null
) : RepatriationProjectManagerChangedEventMessage(
    repatriationProjectSubject,
    repatriationProjectNewClientFullName,
    creationDate,
    isRead,
    type,
    _links,
    member
), BasicSystemMessage {

    override fun getResourceString(): Int = AppStrings.repatriation_client_manager_changed_in_initial_conversation

    /**
     * Each value is styled on its own, with the colour that getColorLink picks from whether the
     * message has a proposal or mission link.
     */
    override fun getFullMessage(context: Context): Spanned {
        val manager =
            repatriationProjectNewClientFullName.coloredUnderlined(getColorLink(context, hasProposalOrMissionLink()))
        val title =
            repatriationProjectSubject.coloredUnderlined(getColorLink(context, hasProposalOrMissionLink()))
        // The subject fills the first placeholder and the manager name the second. The resource
        // must follow this order, which is the reverse of the NewConversation variant.
        return (context.getString(AppStrings.info) + " " + context.getString(
            getResourceString(), title.escapeHtml(),
            manager.escapeHtml()
        )).toSpanned()
    }

    /**
     * Passes the unstyled values in the same subject-then-manager order as getFullMessage, so one
     * resource serves both renderers.
     */
    override fun getSummary(context: Context): String = context.getString(
        getResourceString(),
        repatriationProjectSubject,
        repatriationProjectNewClientFullName
    )
}
