/*
 * Holds the details of a project brief sent as a conversation message: title, frequency, location,
 * duration, required and bonus skills, plain and enriched text, and optional rate, address, team,
 * attachment and start-date fields. Creation date, read flag, type, links and member are not kept
 * here but passed to AbstractConversationMessage. The links property returns the _links array.
 */
package com.calvomex.api.models

import java.util.Date

/**
 * The class is open, so it can be subclassed, and every parameter after _links defaults to null,
 * so callers may leave them out.
 */
open class MaltPlusProjectConversationMessage(
    val title: String,
    val frequency: ClientProjectFrequency,
    val location: ClientProjectLocationType,
    val durationUnit: ClientProjectDurationUnit,
    val durationValue: Int,
    val requiredSkills: Array<String>,
    val bonusSkills: Array<String>,
    val message: String,
    val enrichedTextMessage: String?,
    creationDate: Date,
    isRead: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,
    val freelancerDailyRate: Money? = null,
    val address: ClientProjectAddress? = null,
    val displayFreelancerRate: Boolean? = null,
    val numberOfAllowedRemoteDays: Int? = null,
    val teamSize: ClientProjectTeamSize? = null,
    val contextDescription: String? = null,
    val attachments: Array<AttachmentResource>? = null,
    member: ConversationMember? = null,
    val durationFixed: Boolean? = null,
    val startDate: Date? = null,
    val endDate: Date? = null,
    val startDateType: StartDateType? = null,
    val startDateFlexibility: StartDateFlexibility? = null,
) : AbstractConversationMessage(creationDate, isRead, type, _links, member) {

    override val links: Array<ResourceLink>
        get() = _links
}
