/*
 * Models a canceled-mission project event as a ProjectConversationMessage that also renders as a
 * system message. Both renderers format one shared template with two arguments, the sender's first
 * name and then the project title. getFullMessage colors and bolds the title and adds a prefix,
 * while getSummary keeps the title plain.
 */
package com.calvomex.app.core.data.models.conversations.projectMessage

import android.content.Context
import android.text.Spanned
import com.calvomex.api.models.AttachmentResource
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.DurationChoice
import com.calvomex.api.models.ProjectConversationMessage
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.StartDate
import com.calvomex.app.core.data.models.conversations.BasicSystemMessage
import com.calvomex.app.core.data.models.extensions.conversations.hasProposalOrMissionLink
import com.calvomex.app.R
import app.core.extensions.bold
import app.core.extensions.toSpanned
import app.core.extensions.withColor
import java.util.Date

/**
 * Fields are forwarded to the base constructor by position. The two slots right after sender are
 * always null here, so those base fields are never filled for this message.
 */
class ProjectCanceledMissionProvidedMessage(
    title: String,
    isOutgoing: Boolean,
    workingDays: ProjectConversationMessage.WorkingDays,
    requiredSkills: Array<String>,
    message: String,
    isRead: Boolean,
    creationDate: Date,
    isSent: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,
    attachments: Array<AttachmentResource>,
    sender: ConversationMember? = null,
    startDate: StartDate? = null,
    durationChoice: DurationChoice? = null
) : ProjectConversationMessage(
    title,
    isOutgoing,
    workingDays,
    requiredSkills,
    message,
    isRead,
    creationDate,
    isSent,
    type,
    _links,
    attachments,
    sender,
    null,
    null,
    startDate,
    durationChoice
),
    BasicSystemMessage
{

    override fun getResourceString(): Int {
        return R.string.project_canceled_mission_provided_message
    }

    override fun getFullMessage(context: Context): Spanned {
        val prefix = context.getString(R.string.disappointed)
        // The link color comes from getColorLink, which is chosen by whether
        // hasProposalOrMissionLink finds such a link on this message.
        val colorLink = this.title.withColor(getColorLink(context, hasProposalOrMissionLink()))
        val firstName = this.sender?.firstName
        // sender is optional, so firstName can be null. The Formatter prints a null passed to a %s
        // placeholder as the text null.
        return (prefix + " " + context.getString(getResourceString(), firstName, colorLink.bold())).toSpanned()
    }

    override fun getSummary(context: Context): String {
        val firstName = this.sender?.firstName
        val title = this.title
        // This uses the same template with the same argument order as getFullMessage, but passes
        // the unstyled title.
        return context.getString(getResourceString(), firstName, title)
    }
}
