/*
 * Carries a structured application inside a conversation: its text, an optional daily rate, a
 * restriction and relevant experiences. Unlike ProjectConversationMessage, the caller passes no
 * message type; the superclass always receives PROJECT_STRUCTURED_APPLICATION.
 */
package com.calvomex.api.models

import java.util.Date

open class ProjectStructuredApplicationMessage(val content: String, val freelancerDailyRate:
                                          ProjectStructuredApplicationMessageDailyRate?, val restriction: String?, val
                                          relevantProjectExperiencesMessageProxyResource:
                                          kotlin.Array<RelevantProjectExperienceResource>, creationDate: Date, isRead:
                                          Boolean,
                                          _links: kotlin.Array<ResourceLink>, member : ConversationMember? = null): AbstractConversationMessage(creationDate,isRead,ConversationMessageType.PROJECT_STRUCTURED_APPLICATION,_links,member){
    /**
     * Returns the constructor's _links array unchanged.
     */
    override val links: Array<ResourceLink>
        get() {
            return this._links
        }
}
