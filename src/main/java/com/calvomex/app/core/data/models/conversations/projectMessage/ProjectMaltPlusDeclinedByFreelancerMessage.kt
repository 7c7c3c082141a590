/*
 * Turns a project event into system-message text, adding rendering on top of the project data
 * inherited from MaltPlusProjectConversationMessage. Both renderers resolve the same string
 * resource. getFullMessage builds a prefixed, styled line and converts it to a Spanned. getSummary
 * formats that resource with the plain title as a String.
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
import app.core.extensions.coloredUnderlined
import app.core.extensions.escapeHtml
import app.core.extensions.toSpanned
import com.calvomex.app.R.string as AppStrings
import java.util.Date

/**
 * The parameters are declared in one order but passed to the superclass in another: description
 * comes before creationDate, amount follows _links, and attachments sits near the end. Because the
 * super call is positional, any added or moved parameter must be placed to match the superclass
 * signature, not this list.
 */
class ProjectMaltPlusDeclinedByFreelancerMessage(
    title: String,
    frequency: ClientProjectFrequency,
    location: ClientProjectLocationType,
    durationUnit: ClientProjectDurationUnit,
    duration: Int,
    requiredSkills: Array<String>,
    bonusSkills: Array<String>,
    message: String,
    description: String?,
    attachments: Array<AttachmentResource>,
    creationDate: Date,
    isRead: Boolean,
    type: ConversationMessageType,
    address: ClientProjectAddress,
    _links: Array<ResourceLink>,
    isRemote: Boolean?,
    count: Int?,
    teamSize: ClientProjectTeamSize?,
    details: String?,
    member: ConversationMember? = null,
    amount: Money?,
    isUrgent: Boolean? = null,
    startDate: Date? = null,
    endDate: Date? = null,
    startDateType: StartDateType? = null,
    flexibility: StartDateFlexibility? = null
) : MaltPlusProjectConversationMessage(
    title,
    frequency,
    location,
    durationUnit,
    duration,
    requiredSkills,
    bonusSkills,
    message,
    description,
    creationDate,
    isRead,
    type,
    _links,
    amount,
    address,
    isRemote,
    count,
    teamSize,
    details,
    attachments,
    member,
    isUrgent,
    startDate,
    endDate,
    startDateType,
    flexibility
), BasicSystemMessage {

    /**
     * getFullMessage and getSummary both use this single resource id, so changing it changes both
     * outputs. The resource needs one format slot for the title.
     */
    override fun getResourceString(): Int = AppStrings.malt_plus_declined_by_freelancer

    /**
     * The link colour depends on whether this message carries a proposal or mission link. The
     * title is escaped first, then gets the link, then fills the resource string after the cross prefix
     * before the HTML parse.
     */
    override fun getFullMessage(context: Context): Spanned =
        (context.getString(AppStrings.cross) + " " + context.getString(
            getResourceString(),
            title.escapeHtml().coloredUnderlined(getColorLink(context, hasProposalOrMissionLink()))
        )).toSpanned()

    /**
     * Inserts the raw title with no escaping, styling or prefix, and returns a plain String rather
     * than a Spanned.
     */
    override fun getSummary(context: Context): String = context.getString(
        getResourceString(), title
    )
}
