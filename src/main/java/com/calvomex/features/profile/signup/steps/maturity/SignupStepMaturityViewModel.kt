/*
 * Backs a signup step where the user picks one of three fixed seniority levels. loadSeniorities
 * publishes the options as labelled checkbox items with an optional preselected level, and
 * selectSeniority records the user's choice. After either call, continueEnabled is recomputed from
 * whether a level has been chosen. save sends the chosen level to the profile API at a link taken
 * from the session's profile, then reports through saveSuccess or the inherited failure LiveData.
 */
package com.calvomex.features.profile.signup.steps.maturity

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.profile.api.ProfileApi
import com.calvomex.api.models.SeniorityLevel
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.profile.getLabel
import com.calvomex.app.core.data.models.extensions.profile.getLinkUpdateProfileSeniority
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import session.AppSessionManager
import ui.components.CheckBoxItem

class SignupStepMaturityViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    val appSessionManager: AppSessionManager,
    val profileRepository: ProfileApi
) : ErrorHandlingViewModel() {

    /**
     * Only selectSeniority sets this. It stays null until then, which keeps continue disabled and
     * makes save do nothing.
     */
    private var selectedLevel: SeniorityLevel? = null

    val continueEnabled = MutableLiveData<Boolean>()
    val saveSuccess = MutableLiveData<Boolean>()
    val seniorities = MutableLiveData<SenioritiesViewState>()
    val selectedSeniority = MutableLiveData<SeniorityLevel>()

    init {
        updateContinueEnabled()
    }

    fun loadSeniorities(level: SeniorityLevel?) {
        val seniorities = arrayOf(
            SeniorityLevel.NEW_FREELANCER,
            SeniorityLevel.FEW_JOBS_FREELANCER,
            SeniorityLevel.ESTABLISHED_FREELANCER
        )
            .map {
                CheckBoxItem(
                    data = it,
                    title = it.getLabel(context),
                    description = ""
                )
            }
            .toTypedArray()
        // The level passed in only marks an item as preselected in the view state. It does not set
        // selectedLevel, so continue stays disabled until selectSeniority is called.
        this.seniorities.value = SenioritiesViewState(
            seniorities,
            level
        )
        updateContinueEnabled()
    }

    fun selectSeniority(seniorityLevel: SeniorityLevel) {
        selectedLevel = seniorityLevel
        seniorityLevel?.let {
            selectedSeniority.value = it
        }
        updateContinueEnabled()
    }

    fun save() {
        selectedLevel?.let {
            viewModelScope.launch(dispatcher) {
                // The link is read from the session profile when the coroutine runs, not when save
                // is called.
                val response = profileRepository.updateSeniorityLevel(appSessionManager.profile.getLinkUpdateProfileSeniority(), it)
                if (response.isSuccessStatus) {
                    saveSuccess.value = true
                } else {
                    // Any non-success response is wrapped as a Failure for the error-handling base
                    // class's observers.
                    failure.value = Failure(response)
                }
            }
        }
    }

    fun updateContinueEnabled() {
        continueEnabled.value = (selectedLevel != null)
    }

    data class SenioritiesViewState(
        val senioritiesItems: Array<CheckBoxItem<SeniorityLevel>>,
        val preselectedSeniority: SeniorityLevel?
    )
}
