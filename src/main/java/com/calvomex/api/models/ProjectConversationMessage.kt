/*
 * Describes a project proposal sent inside a conversation: the title, working days, required
 * skills and message, plus an optional start date, duration, project answer and attachments. The
 * creation date, read flag, message type, links and member are not stored here; they go straight
 * to AbstractConversationMessage. The links property is overridden to return that same _links
 * array.
 */
package com.calvomex.api.models

import java.util.Date

open class ProjectConversationMessage(val title: String, val everyDayPresenceOnSiteRequired: Boolean, val
                                 workingDays: WorkingDays, val requiredSkills: kotlin.Array<String>, val
                                 message: String, val hasObfuscatedContent: Boolean, creationDate: Date, isRead:
                                 Boolean, type: ConversationMessageType, _links: kotlin.Array<ResourceLink>, val
                                 attachments: kotlin.Array<AttachmentResource>? = null, member: ConversationMember?
                                 = null, val projectAnswer: DeclineProjectReason? = null, val projectId: String? =
                                 null, val startDate: StartDate? = null, val durationChoice: DurationChoice? =
                                 null): AbstractConversationMessage(creationDate,isRead,type,_links,member){
    override val links: Array<ResourceLink>

        get() {
            return this._links
        }

/**
 * Nested, so it is referenced as ProjectConversationMessage.WorkingDays; the constants other than
 * _UNHANDLED and UNKNOWN cover one to five days.
 */
enum class WorkingDays(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    ONE_DAY("ONE_DAY"),
    TWO_DAYS("TWO_DAYS"),
    THREE_DAYS("THREE_DAYS"),
    FOUR_DAYS("FOUR_DAYS"),
    FIVE_DAYS("FIVE_DAYS"),
    UNKNOWN("UNKNOWN");
    }
}
