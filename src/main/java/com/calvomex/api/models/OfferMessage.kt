/*
 * Models one message in an offer conversation. It has a required type, author kind, date and
 * links. Content, attachments, a refusal reason, a daily rate, restrictions and relevant project
 * experiences are optional and default to null. The links property returns _links unchanged to
 * satisfy ApiResource, and each nested enum pairs every constant with a value string equal to its
 * name.
 */
package com.calvomex.api.models

import java.util.Date

/**
 * Several properties are arrays, so the generated equals and hashCode compare them by reference,
 * and two messages with equal array contents are unequal.
 */
data class OfferMessage(
    val messageType: MessageType,
    val authorType: AuthorType,
    val date: Date,
    val _links: Array<ResourceLink>,
    val content: String? = null,
    val attachments: Array<AttachmentResource>? = null,
    val refusalReason: RefusalReason? = null,
    val dailyRate: Int? = null,
    val restrictions: String? = null,
    val relevantProjectExperiences: Array<RelevantProjectExperienceResource>? = null
) : ApiResource {
    override val links: Array<ResourceLink>
        get() = _links

    enum class MessageType(val value: String) {
        _UNHANDLED("_UNHANDLED"),
        FREELANCER_REFUSAL("FREELANCER_REFUSAL"),
        FREELANCER_APPLICATION_MESSAGE("FREELANCER_APPLICATION_MESSAGE"),
        MODERATION_PENDING("MODERATION_PENDING"),
        IMPROVEMENT_SUGGESTED("IMPROVEMENT_SUGGESTED"),
        FREELANCER_STRUCTURED_APPLICATION_MESSAGE(
            "FREELANCER_STRUCTURED_APPLICATION_MESSAGE"
        ),
        APPLICATION_REJECTED("APPLICATION_REJECTED");
    }

    enum class AuthorType(val value: String) {
        _UNHANDLED("_UNHANDLED"),
        FREELANCER("FREELANCER"),
        SOURCING_MANAGER("SOURCING_MANAGER"),
        SYSTEM("SYSTEM");
    }

    enum class RefusalReason(val value: String) {
        _UNHANDLED("_UNHANDLED"),
        ACTIVITY_AREA("ACTIVITY_AREA"),
        CLIENT_COMPANY("CLIENT_COMPANY"),
        LOCATION("LOCATION"),
        MISSION_SUBJECT("MISSION_SUBJECT"),
        NOT_AVAILABLE("NOT_AVAILABLE"),
        OTHER("OTHER"),
        USER_REPORT("USER_REPORT"),
        SKILLS_INVOLVED("SKILLS_INVOLVED"),
        DECLINED_AFTER_MODERATION("DECLINED_AFTER_MODERATION");
    }
}
