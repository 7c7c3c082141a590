/*
 * Models a project renewal message in a conversation. It keeps the project's title, schedule,
 * skills and message text, and hands the shared message fields to AbstractConversationMessage with
 * the type fixed to PROJECT_RENEWAL.
 */
package com.calvomex.api.models

import java.util.Date

open class ConversationProjectRenewalMessageResource(
    val title: String,
    val startDate: Date?,
    val everyDayPresenceOnSiteRequired: Boolean?,
    val duration: Int?,
    val requiredSkills: Array<String>,
    /**
     * Message included with the project
     */
    val message: String,
    val hasObfuscatedContent: Boolean,
    creationDate: Date,
    isRead: Boolean,
    _links: Array<ResourceLink>,
    member: ConversationMember? = null
) : AbstractConversationMessage(
    creationDate, isRead, ConversationMessageType.PROJECT_RENEWAL, _links, member)
{

    /**
     * Overrides links so it reads from _links instead of holding a separate field.
     */
    override val links: Array<ResourceLink>
        get() = _links

}
