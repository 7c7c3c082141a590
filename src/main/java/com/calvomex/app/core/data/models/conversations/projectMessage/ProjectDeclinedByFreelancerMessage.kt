/*
 * Models a project the freelancer declined, as a ProjectConversationMessage that also renders as a
 * system message. Its template takes a single argument, the project title. getFullMessage passes
 * the title colored by link state and bolded, and adds a prefix before converting to Spanned.
 * getSummary formats the same template with the plain title.
 */
package com.calvomex.app.core.data.models.conversations.projectMessage

import android.content.Context
import android.text.Spanned
import com.calvomex.api.models.AttachmentResource
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.DeclineProjectReason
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
 * declineReason is forwarded into the base slot after sender, and the following slot is always
 * null. The argument order must match the base constructor's positions.
 */
class ProjectDeclinedByFreelancerMessage(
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
    declineReason: DeclineProjectReason? = null,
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
    declineReason,
    null,
    startDate,
    durationChoice
),
    BasicSystemMessage
{

    override fun getResourceString(): Int {
        return R.string.project_declined_by_freelancer_message
    }

    override fun getFullMessage(context: Context): Spanned {
        val prefix = context.getString(R.string.cross)
        // The color depends on hasProposalOrMissionLink, which getColorLink uses to pick between
        // its link colors.
        val colorLink = this.title.withColor(getColorLink(
            context, hasProposalOrMissionLink()
        ))
        return (prefix + " " + context.getString(getResourceString(), colorLink.bold())).toSpanned()
    }

    override fun getSummary(context: Context): String {
        // The raw title fills the same single placeholder that gets the bold colored title in
        // getFullMessage.
        return context.getString(getResourceString(), title)
    }
}
