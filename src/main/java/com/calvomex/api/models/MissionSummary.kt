/*
 * Holds one mission event as a subject, a date and a Type, with the ApiResource links read
 * straight from _links. Unlike MissionItemResource, date is non-null and there are no defaults, so
 * every argument must be given.
 */
package com.calvomex.api.models

import java.util.Date

data class MissionSummary (
    val subject: String,
    val date: Date,
    val type: Type,
    val _links: Array<ResourceLink>,
) : ApiResource {

    override val links: Array<ResourceLink>
        get() = this._links

    /**
     * Each value string repeats its entry name, so value and name give the same text.
     */
    enum class Type (val value: String) {
        `_UNHANDLED`("_UNHANDLED"),
        PROJECT_PROPOSITION_RECEIVED("PROJECT_PROPOSITION_RECEIVED"),
        PROJECT_PROPOSITION_ACCEPTED("PROJECT_PROPOSITION_ACCEPTED"),
        PROJECT_PROPOSITION_DECLINED("PROJECT_PROPOSITION_DECLINED"),
        BUSINESS_PROPOSAL_DRAFT_CREATED("BUSINESS_PROPOSAL_DRAFT_CREATED"),
        BUSINESS_PROPOSAL_SENT("BUSINESS_PROPOSAL_SENT"),
        BUSINESS_PROPOSAL_ACCEPTED("BUSINESS_PROPOSAL_ACCEPTED"),
        BUSINESS_PROPOSAL_DRAFT_PENDING_FREELANCER_INTERNAL_COMPLIANCE("BUSINESS_PROPOSAL_DRAFT_PENDING_FREELANCER_INTERNAL_COMPLIANCE"),
        MISSION_COMPLETED("MISSION_COMPLETED"),
        MISSION_CANCELED("MISSION_CANCELED")
    }
}
