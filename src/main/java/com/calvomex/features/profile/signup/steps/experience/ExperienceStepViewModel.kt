/*
 * Holds the experience-level choice for a signup step. showExperiences publishes one checkbox item
 * per ExperienceLevel value, labelled and described through the context, together with an optional
 * pre-selection. selectExperience records the user's pick. validation becomes true only once
 * selectedExperience is non-null. A pre-selection given to showExperiences does not set
 * selectedExperience, so validation stays false until selectExperience runs.
 */
package com.calvomex.features.profile.signup.steps.experience

import android.content.Context
import androidx.lifecycle.MutableLiveData
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.ExperienceLevel
import com.calvomex.app.core.data.models.extensions.profile.getDescription
import com.calvomex.app.core.data.models.extensions.profile.getLabel
import ui.components.CheckBoxItem

class ExperienceStepViewModel(val context: Context) : ErrorHandlingViewModel() {

    var selectedExperience: ExperienceLevel? = null
    val validation = MutableLiveData<Boolean>()

    val viewState = MutableLiveData<ExperiencesViewState>()
    val selectedExperienceLiveData = MutableLiveData<ExperienceLevel>()

    init {
        // Publishes false at construction, so observers see an invalid step before any choice is
        // made.
        refreshValidation()
    }

    fun showExperiences(preSelectedExperience: ExperienceLevel?) {
        viewState.value = ExperiencesViewState(
            ExperienceLevel.values().map {
                CheckBoxItem(
                    it,
                    it.getLabel(context),
                    it.getDescription(context)
                )
            }.toTypedArray(),
            preSelectedExperience
        )
        refreshValidation()
    }

    fun selectExperience(experience: ExperienceLevel) {
        selectedExperience = experience
        selectedExperience?.let { selectedExperienceLiveData.value = it }
        refreshValidation()
    }

    fun refreshValidation() {
        validation.value = selectedExperience != null
    }

    data class ExperiencesViewState(
        val experiencesItems: Array<CheckBoxItem<ExperienceLevel>>,
        val preSelectedExperience: ExperienceLevel?
    ) {
        /**
         * Overridden because data-class equality would compare the array by reference.
         * contentEquals compares items element by element, so two states built by separate
         * showExperiences calls with equal items count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExperiencesViewState) return false

            if (!experiencesItems.contentEquals(other.experiencesItems)) return false
            if (preSelectedExperience != other.preSelectedExperience) return false

            return true
        }

        /**
         * Kept consistent with equals by hashing the array contents. A null pre-selection
         * contributes 0.
         */
        override fun hashCode(): Int {
            var result = experiencesItems.contentHashCode()
            result = 31 * result + (preSelectedExperience?.hashCode() ?: 0)
            return result
        }
    }
}
