/*
 * Conversation message describing a repatriation project: title, content, required start date,
 * frequency, duration unit and value, and rate display flags. Date, read state, links and member
 * go to AbstractConversationMessage with the type fixed to REPATRIATION_PROJECT_CREATION. The
 * daily rate, currency, durationFixed and description default to null.
 */
package com.calvomex.api.models

import java.util.Date

open class RepatriationProjectConversationMessage (

    val content: kotlin.String,

    val title: kotlin.String,

    val requiredStartDate: Date,

    val frequency: RepatriationProjectFrequency,

    val displayFreelancerRate: kotlin.Boolean,

    val durationUnit: RepatriationProjectDurationUnit,

    val durationValue: kotlin.Int,

    val shortMission: kotlin.Boolean,

    creationDate: Date,

    read: kotlin.Boolean,

    _links: kotlin.Array<ResourceLink>,

    val dailyFreelancerRate: kotlin.Int? = null,

    val currencyCode: kotlin.String? = null,

    member: ConversationMember? = null,

    val durationFixed: kotlin.Boolean? = null,

    val description: kotlin.String? = null

) : AbstractConversationMessage(creationDate, read, ConversationMessageType.REPATRIATION_PROJECT_CREATION, _links, member) {

    /**
     * Serves links from _links, as the other message subclasses do.
     */
    override val links: kotlin.Array<ResourceLink>
        get() = _links
}
