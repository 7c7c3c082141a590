/*
 * Models a canceled-mission event for a project built on MaltPlusProjectConversationMessage, which
 * also renders as a system message. Its constructor takes a long list of project fields and hands
 * each one to the base by position. Rendering uses only title and sender. One template is
 * formatted with the first name and then the title, styled and prefixed in getFullMessage and
 * plain in getSummary.
 */
package com.calvomex.app.core.data.models.conversations.projectMessage

import android.content.Context
import android.text.Spanned
import com.calvomex.api.models.AttachmentResource
import com.calvomex.api.models.ClientProjectAddress
import com.calvomex.api.models.ClientProjectDurationUnit
import com.calvomex.api.models.ClientProjectFrequency
import com.calvomex.api.models.ClientProjectLocationType
import com.calvomex.api.models.ClientProjectTeamSize
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.MaltPlusProjectConversationMessage
import com.calvomex.api.models.Money
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.StartDateFlexibility
import com.calvomex.api.models.StartDateType
import com.calvomex.app.core.data.models.conversations.BasicSystemMessage
import com.calvomex.app.core.data.models.extensions.conversations.hasProposalOrMissionLink
import com.calvomex.app.R
import app.core.extensions.bold
import app.core.extensions.toSpanned
import app.core.extensions.withColor
import java.util.Date

/**
 * The parameter order here differs from the base's. budget and attachments are declared early but
 * passed late: budget after _links, and attachments after remark. Neighbouring arguments often
 * share a type, such as title and message or requiredSkills and bonusSkills. A swapped position
 * would therefore still compile, so edits must follow the base order.
 */
class ProjectMaltPlusCanceledMissionProvidedMessage(
    title: String,
    frequency: ClientProjectFrequency,
    location: ClientProjectLocationType,
    durationUnit: ClientProjectDurationUnit,
    duration: Int,
    requiredSkills: Array<String>,
    bonusSkills: Array<String>,
    message: String,
    reference: String?,
    budget: Money?,
    attachments: Array<AttachmentResource>,
    creationDate: Date,
    isOutgoing: Boolean,
    type: ConversationMessageType,
    address: ClientProjectAddress,
    _links: Array<ResourceLink>,
    isConfirmed: Boolean?,
    count: Int?,
    teamSize: ClientProjectTeamSize?,
    remark: String?,
    sender: ConversationMember? = null,
    isUrgent: Boolean? = null,
    startDate: Date? = null,
    endDate: Date? = null,
    startDateType: StartDateType? = null,
    startDateFlexibility: StartDateFlexibility? = null
) : MaltPlusProjectConversationMessage(
    title,
    frequency,
    location,
    durationUnit,
    duration,
    requiredSkills,
    bonusSkills,
    message,
    reference,
    creationDate,
    isOutgoing,
    type,
    _links,
    budget,
    address,
    isConfirmed,
    count,
    teamSize,
    remark,
    attachments,
    sender,
    isUrgent,
    startDate,
    endDate,
    startDateType,
    startDateFlexibility
),
    BasicSystemMessage
{

    override fun getResourceString(): Int {
        return R.string.project_plus_canceled_mission_provided_message
    }

    override fun getFullMessage(context: Context): Spanned {
        val prefix = context.getString(R.string.disappointed)
        // The title's color is picked by getColorLink from whether hasProposalOrMissionLink finds
        // a proposal or mission link. It is then bolded for the second placeholder.
        val colorLink = this.title.withColor(getColorLink(context, hasProposalOrMissionLink()))
        val firstName = this.sender?.firstName
        return (prefix + " " + context.getString(getResourceString(), firstName, colorLink.bold())).toSpanned()
    }

    override fun getSummary(context: Context): String {
        val firstName = this.sender?.firstName
        val title = this.title
        // The arguments keep the order first name, then title, matching getFullMessage. A null
        // sender gives a null first name.
        return context.getString(getResourceString(), firstName, title)
    }
}
