/*
 * An ApiRequest wrapping a single non-null ExperienceLevel value.
 */
package com.calvomex.api.models

data class UpdateProfileExperienceLevelRequest(
    val experienceLevel: ExperienceLevel
): ApiRequest
