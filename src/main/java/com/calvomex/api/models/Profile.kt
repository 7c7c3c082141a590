/*
 * Holds a profile for a User, with price, visibility flags, badges, experience level and
 * completion checklist, and serves its stored links as the ApiResource links.
 */
package com.calvomex.api.models

/**
 * Only description has a default (null), so every other field must be passed and description may
 * stay null.
 */
data class Profile constructor(
    val user: User,
    val headline: String,
    val price: Int,
    val hiddenPrice: Boolean,
    val availability: ProfileAvailability,
    val visible: Boolean,
    val badges: Array<Badges>,
    val description: String? = null,
    val preferredFamily: String,
    val preferredCategory: String,
    val charterSigned: Boolean,
    val indexableOnSearchEngines: Boolean,
    val emailValidated: Boolean,
    val _links: Array<ResourceLink>,
    val completionCheckList: ProfileCompletionCheckListResource,
    val currencyCode: String,
    val defaultHost: String,
    val experienceLevel: ExperienceLevel
) : ApiResource {
    /**
     * Returns the _links array itself, so both properties share one array.
     */
    override val links: Array<ResourceLink>
        get() = _links

    /**
     * Each constant's value string equals its own name, _UNHANDLED included.
     */
    enum class Badges(val value: String) {
        _UNHANDLED("_UNHANDLED"),

        HIGH_POTENTIAL("HIGH_POTENTIAL"),

        HOPLINKER("HOPLINKER"),

        HOPWORKER("HOPWORKER"),

        SUPER_HOPWORKER("SUPER_HOPWORKER"),

        NEW_HOPWORKER("NEW_HOPWORKER"),

        MALT_SELECTION("MALT_SELECTION"),

        SUPER_MALTER_L1("SUPER_MALTER_L1"),

        SUPER_MALTER_L2("SUPER_MALTER_L2"),

        SUPER_MALTER_L3("SUPER_MALTER_L3")
    }
}
