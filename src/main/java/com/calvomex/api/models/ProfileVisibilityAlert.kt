/*
 * Models one visibility alert on a profile: an optional type and cause, plus the resource links it
 * exposes through ApiResource. Both enums are nested inside the alert class, so other code names
 * them ProfileVisibilityAlert.Type and ProfileVisibilityAlert.Cause, and each constant's string
 * value matches its own name.
 */
package com.calvomex.api.models

/**
 * Type and cause default to null, so readers must handle a missing value as well as _UNHANDLED.
 */
data class ProfileVisibilityAlert(val _links: Array<ResourceLink>, val type: Type? = null, val cause: Cause? = null): ApiResource {
    /**
     * Meets ApiResource by returning the constructor's _links array on every read.
     */
    override val links: Array<ResourceLink>
        get() {
            return this._links
        }

enum class Type(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    INVISIBLE("INVISIBLE"),
    INEFFICIENT("INEFFICIENT");
    }
enum class Cause(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    PROFILE_MARKED_AS_NOT_AVAILABLE("PROFILE_MARKED_AS_NOT_AVAILABLE"),
    AT_LEAST_ONE_CONVERSATION_IS_WAITING_FOR_AN_ANSWER("AT_LEAST_ONE_CONVERSATION_IS_WAITING_FOR_AN_ANSWER"),
    USER_INACTIVE_FOR_MORE_THAN_3_MONTH("USER_INACTIVE_FOR_MORE_THAN_3_MONTH"),
    AVERAGE_RATING_UNDER_3_75("AVERAGE_RATING_UNDER_3_75"),
    NOT_ENOUGH_EXPERIENCE_ENTRIES("NOT_ENOUGH_EXPERIENCE_ENTRIES"),
    NOT_ENOUGH_EDUCATION_ENTRIES("NOT_ENOUGH_EDUCATION_ENTRIES"),
    PROFILE_PICTURE_IS_MISSING("PROFILE_PICTURE_IS_MISSING"),
    NOT_ENOUGH_TAGS("NOT_ENOUGH_TAGS"),
    JOB_FAMILY_IS_MISSING("JOB_FAMILY_IS_MISSING"),
    JOB_CATEGORY_IS_MISSING("JOB_CATEGORY_IS_MISSING"),
    PRICE_MISSING_OR_TOO_LOW("PRICE_MISSING_OR_TOO_LOW"),
    DESCRIPTION_TOO_SHORT("DESCRIPTION_TOO_SHORT"),
    HEADLINE_TOO_SHORT("HEADLINE_TOO_SHORT"),
    NOT_ENOUGH_RECOMMENDATIONS("NOT_ENOUGH_RECOMMENDATIONS"),
    ANSWER_RATE_TOO_LOW("ANSWER_RATE_TOO_LOW"),
    ANSWER_TIME_TOO_HIGH("ANSWER_TIME_TOO_HIGH"),
    LOCALISATION_IS_MISSING("LOCALISATION_IS_MISSING"),
    HIDDEN_PRICE_ALERT_MESSAGE("HIDDEN_PRICE_ALERT_MESSAGE"),
    UNKNOWN("UNKNOWN");
    }
}
