package reorder

import com.calvomex.api.models.ProfileExperience

/**
 * One row of the reorderable experience list.
 */
data class ExperienceItem(val experience: ProfileExperience)
