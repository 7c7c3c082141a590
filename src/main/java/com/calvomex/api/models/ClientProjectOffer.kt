/*
 * Models a client project offer as a conversation. The constructor forwards the creation and
 * last-event dates, the read flag, the status and the links to AbstractConversation, and always
 * fixes the conversation type to CLIENT_PROJECT_OFFER. The class keeps the offer's own data
 * alongside: the matching score, the messages, the offer status, the visibility flags, the
 * workflow, the rates and the client or company details.
 */
package com.calvomex.api.models

import java.util.Date

/**
 * currencyCode and anonymized have no defaults even though they follow defaulted parameters, so a
 * caller must either name them or pass every earlier optional argument positionally.
 */
open class ClientProjectOffer(
    val matchingScorePercentage: Int,
    val messages: Array<OfferMessage>,
    val offerStatus: OfferStatus,
    val projectDetails: ClientProjectDetails,
    /**
     * The subject of the project offer.
     */
    val title: String,
    val partiallyVisible: Boolean,
    val partiallyVisibleReasons: Array<PartiallyVisibleReasons>,
    val workflow: ClientProjectOfferWorkflow,

    creationDate: Date,
    lastEventDate: Date,
    isRead: Boolean,
    status: ConversationStatus,
    _links: Array<ResourceLink>,

    val client: ClientProjectOfferClient? = null,
    val company: ConversationMemberCompany? = null,
    val companyActivityArea: ActivityArea? = null,
    val currencyCode: String,
    val projectId: String? = null,
    val freelancerDailyRate: DailyRate? = null,
    val managerName: String? = null,
    val anonymized: Boolean
) : AbstractConversation(creationDate, lastEventDate, isRead, status, ConversationType.CLIENT_PROJECT_OFFER, _links) {
    /**
     * links is backed by the same _links value that is handed to the AbstractConversation
     * constructor.
     */
    override val links: Array<ResourceLink>
        get() = _links

    /**
     * Offer lifecycle states; each value string is identical to its constant name.
     */
    enum class OfferStatus(val value: String) {
        _UNHANDLED("_UNHANDLED"),
        AWAITING_ANSWER("AWAITING_ANSWER"),
        MODERATION_PENDING("MODERATION_PENDING"),
        APPLICATION_DONE("APPLICATION_DONE"),
        APPLICATION_REJECTED("APPLICATION_REJECTED"),
        OFFER_REFUSED("OFFER_REFUSED"),
        OFFER_CLOSED_FOR_APPLICATION("OFFER_CLOSED_FOR_APPLICATION"),
        OFFER_PAUSED("OFFER_PAUSED"),
    }

    /**
     * Element type of partiallyVisibleReasons; as an array, several of these reasons can be listed
     * at once.
     */
    enum class PartiallyVisibleReasons(val value: String) {
        _UNHANDLED("_UNHANDLED"),
        NO_PROFILE_PICTURE("NO_PROFILE_PICTURE"),
        NO_PROFILE_DESCRIPTION("NO_PROFILE_DESCRIPTION"),
        NO_EXPERIENCE_ADDED("NO_EXPERIENCE_ADDED"),
        FREELANCER_CHARTER_NOT_SIGNED("FREELANCER_CHARTER_NOT_SIGNED"),
        NOT_ENOUGH_TAGS("NOT_ENOUGH_TAGS"),
    }
}
