/*
 * Gives two localized strings for each ExperienceLevel, one per function. Each function is an
 * exhaustive when over the four levels that reads one string resource through the Context.
 */
package com.calvomex.app.core.data.models.extensions.profile

import android.content.Context
import com.calvomex.api.models.ExperienceLevel
import com.calvomex.app.R.string as AppStrings

/**
 * Returns the level's *_title string resource, for example experience_level_expert_title for
 * EXPERT.
 */
fun ExperienceLevel.getDescription(context: Context): String {
    return when (this) {
        ExperienceLevel.ENTRY -> {
            context.getString(AppStrings.experience_level_junior_title)
        }

        ExperienceLevel.INTERMEDIATE -> {
            context.getString(AppStrings.experience_level_intermediate_title)
        }

        ExperienceLevel.EXPERT -> {
            context.getString(AppStrings.experience_level_expert_title)
        }

        ExperienceLevel.EXPERT_PLUS -> {
            context.getString(AppStrings.experience_level_expert_plus_title)
        }
    }
}

/**
 * Returns the level's *_description string resource, for example
 * experience_level_junior_description for ENTRY.
 */
fun ExperienceLevel.getLabel(context: Context): String {
    return when (this) {
        ExperienceLevel.ENTRY -> {
            context.getString(AppStrings.experience_level_junior_description)
        }

        ExperienceLevel.INTERMEDIATE -> {
            context.getString(AppStrings.experience_level_intermediate_description)
        }

        ExperienceLevel.EXPERT -> {
            context.getString(AppStrings.experience_level_expert_description)
        }

        ExperienceLevel.EXPERT_PLUS -> {
            context.getString(AppStrings.experience_level_expert_plus_description)
        }
    }
}
