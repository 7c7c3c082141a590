/*
 * Immutable checklist of which profile sections are completed, with an overall percentage and
 * skill count; it holds no logic, only reports the flags it was given and exposes _links via
 * ApiResource.
 */
package com.calvomex.api.models

/**
 * Because _links is an Array, the generated equals and hashCode compare it by reference, so two
 * checklists with identical values but separate link arrays are not equal.
 */
data class ProfileCompletionCheckListResource(val allAdvancedItemsCompleted: Boolean,
                                              val allItemsCompleted: Boolean,
                                              val completedCharter: Boolean,
                                              val completedDescription: Boolean,
                                              val completedExperience: Boolean,
                                              val completedFormationOrCertification: Boolean,
                                              val completedLanguage: Boolean,
                                              val completedMissionPreferences: Boolean,
                                              val completedPhoto: Boolean,
                                              val completedTags: Boolean,
                                              val completedWorkplacePreference: Boolean,
                                              val completionPercentage: Int,
                                              val verifiedEmailAddress: Boolean,
                                              val _links: Array<ResourceLink>,
                                              val numberOfSkills: Int): ApiResource {

    override val links: Array<ResourceLink>
        get() = _links
}
