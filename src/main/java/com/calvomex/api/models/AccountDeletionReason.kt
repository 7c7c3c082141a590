/*
 * Reasons a user may give for deleting their account, each constant mapped to a string identical
 * to its name.
 */
package com.calvomex.api.models

enum class AccountDeletionReason(val value: String) {
    _UNHANDLED("_UNHANDLED"),

    STOP_ACTIVITY("STOP_ACTIVITY"),

    PAUSE_ACTIVITY("PAUSE_ACTIVITY"),

    PRIVACY_CONCERNS("PRIVACY_CONCERNS"),

    PRICE_CONCERNS("PRICE_CONCERNS"),

    TOO_MUCH_EMAILS("TOO_MUCH_EMAILS"),

    NOT_USEFUL("NOT_USEFUL"),

    HOW_TO_USE("HOW_TO_USE"),

    JUST_RECOMMENDER("JUST_RECOMMENDER"),

    OTHER("OTHER");

    /**
     * RelatedActivity can implement the sealed ActivityLink only because both are declared in the
     * same module and package.
     */
    enum class RelatedActivity : ActivityLink {
        SEARCH_ENGINES,

        DAILY_RATE,
    }
}
