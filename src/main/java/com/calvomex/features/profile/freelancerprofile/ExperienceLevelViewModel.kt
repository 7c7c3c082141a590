/*
 * Backs the experience-level sheet. It exposes read-only State and LiveData views over private
 * mutable holders. The caller passes the profile's current level to setInitialValue and then
 * reports each choice through updateLevelSelection. onSaveClicked sends the chosen level, reloads
 * the own profile on success and signals saved, or reports a failure.
 */
package com.calvomex.features.profile.freelancerprofile

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile.api.ProfileApi
import com.calvomex.api.models.ExperienceLevel
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.profile.getDescription
import com.calvomex.app.core.data.models.extensions.profile.getLabel
import com.calvomex.app.core.data.models.extensions.profile.getLinkUpdateExperienceLevel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import session.AppSessionManager
import ui.components.CheckBoxItem

/**
 * The experience-level sheet of the profile tab: the levels to choose from, the one chosen, saved
 * through the profile's update-experience-level link. Saving is enabled once the choice differs from
 * the profile's level.
 */
class ExperienceLevelViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val profileRepository: ProfileApi,
) : ViewModel() {

    /**
     * Lists every ExperienceLevel value with its label and description. The list is built once and
     * never changes afterwards.
     */
    data class UiState(val levels: Array<CheckBoxItem<ExperienceLevel>>)

    private val uiState = mutableStateOf(
        UiState(ExperienceLevel.values().map { CheckBoxItem(it, it.getLabel(context), it.getDescription(context)) }.toTypedArray())
    )
    private val saveButtonEnabled = mutableStateOf(false)
    private val saved = MutableLiveData<Boolean>()
    private val failure = MutableLiveData<Failure>()
    /**
     * Stays null until setInitialValue runs. Before that, any selection counts as a change and
     * enables saving.
     */
    private var initialLevel: ExperienceLevel? = null
    private var selectedLevel: ExperienceLevel? = null

    fun uiState(): State<UiState> = uiState

    fun isSaveButtonEnabled(): State<Boolean> = saveButtonEnabled

    fun hasBeenSaved(): LiveData<Boolean> = saved

    fun failure(): LiveData<Failure> = failure

    fun setInitialValue(level: ExperienceLevel) {
        initialLevel = level
        updateLevelSelection(level)
    }

    fun updateLevelSelection(level: ExperienceLevel) {
        selectedLevel = level
        // Choosing the level the profile already has disables saving. Choosing any other level
        // enables it.
        saveButtonEnabled.value = level != initialLevel
    }

    fun onSaveClicked() {
        // Without a selection there is nothing to save, so the click is ignored.
        val level = selectedLevel ?: return
        viewModelScope.launch(dispatcher) {
            // Disabled while the request runs, so a second tap cannot send a second save.
            saveButtonEnabled.value = false
            val result = profileRepository.updateExperienceLevel(appSessionManager.profile.getLinkUpdateExperienceLevel(), level)
            if (result.isSuccessStatus) {
                // The own profile is fetched again before saved is signalled.
                profileRepository.getOwnProfile()
                saved.value = true
            } else {
                failure.value = Failure(result)
                // Re-enabled so the user can retry after the failure is shown.
                saveButtonEnabled.value = true
            }
        }
    }
}
