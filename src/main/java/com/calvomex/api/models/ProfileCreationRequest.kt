/*
 * Holds the data sent to create a profile; seven fields are required, and the rest are nullable
 * and default to null.
 */
package com.calvomex.api.models

/**
 * The array fields compare by reference in the generated equals.
 */
data class ProfileCreationRequest(
    val headline: String,
    val experienceLevel: ExperienceLevel,
    val skills: Array<String>,
    val price: Long,
    val families: Array<String>,
    val categories: Array<String>,
    val location: LocationRequest,
    val hiddenPrice: Boolean? = null,
    val phoneNumber: String? = null,
    val preferredFamily: String? = null,
    val preferredCategory: String? = null,
    val categorySuggestion: String? = null,
    val workPlacePreference: WorkplacePreference? = null,
    val languages: Array<LanguageAndLevelRequest>? = null
) : ApiRequest
