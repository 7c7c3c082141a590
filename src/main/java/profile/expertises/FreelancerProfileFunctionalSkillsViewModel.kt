/*
 * Lets the user pick between 4 and 10 functional skills and saves the choice to the profile. On
 * creation it loads the scopes from the referential repository, and only after they arrive does it
 * load the profile's current expertises, because the current selection is rebuilt from the skills
 * inside those scopes. Toggles edit selectedSkills in memory and recompute minSkillsReached.
 * save() sends the selection's humanIds and reports through saveSucceeded or the inherited failure
 * state.
 */
package profile.expertises

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.profile.api.ProfileApi
import com.calvomex.api.models.FunctionalScopeResource
import com.calvomex.api.models.FunctionalSkillResource
import com.calvomex.api.models.UpdateProfileFunctionalSkillRequest
import com.calvomex.api.models.UpdateProfileFunctionalSkillsRequest
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.profile.getLinkProfileExpertises
import com.calvomex.app.core.data.models.extensions.profile.getLinkUpdateFunctionalSkills
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import referential.ReferentialRepository
import session.AppSessionManager

class FreelancerProfileFunctionalSkillsViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val appSessionManager: AppSessionManager,
    private val referentialRepository: ReferentialRepository,
    private val profileRepository: ProfileApi,
) : ErrorHandlingViewModel() {

    val minSelectedSkills: Int = 4
    val maxSelectedSkills: Int = 10

    val saveSucceeded = MutableLiveData<Boolean>()
    val maxReachedEvent: MutableLiveData<Boolean> = MutableLiveData()
    val minSkillsReached: MutableState<Boolean> = mutableStateOf<Boolean>(false)

    val saving = mutableStateOf<Boolean>(false)

    val functionalScopes = mutableStateOf<List<FunctionalScopeResource>>(emptyList())
    val selectedSkills = mutableStateOf<List<FunctionalSkillResource>>(emptyList())

    init {
        loadFunctionalScopes()
    }

    /**
     * Skills are matched by comparing the profile's skill ids with each scope skill's humanId, so
     * a profile skill missing from the loaded scopes is silently dropped from the selection; this
     * is why it runs only after functionalScopes is filled.
     */
    fun loadCurrentFunctionalExpertises() {
        viewModelScope.launch(dispatcher) {
            val response = profileRepository.getExpertises(appSessionManager.profile.getLinkProfileExpertises())
            if (response.isSuccessStatus) {
                // map current selected expertises
                selectedSkills.value = functionalScopes.value
                    .flatMap { it.functionalSkills.toList() }
                    .filter { response.data!!.functionalSkills.map { it.id }.contains(it.humanId) }
                updateMinSkillsReached()
            } else {
                // fail loading
                failure.value = Failure(response)
            }
        }
    }

    fun loadFunctionalScopes() {
        viewModelScope.launch(dispatcher) {
            val response = referentialRepository.getFunctionalScopes()
            if (response.isSuccessStatus) {
                functionalScopes.value = response.data!!.toList()
                // start loading current xps
                loadCurrentFunctionalExpertises()
            } else {
                failure.value = Failure(response)
            }
        }
    }

    fun toggleFunctionalSkill(selectedFunctionalSkill: FunctionalSkillResource, selected: Boolean) {
        // With 10 skills selected, checking another only fires maxReachedEvent and leaves the list
        // unchanged; unchecking still reaches the else branch because selected is false.
        if (selected && selectedSkills.value.size == maxSelectedSkills) {
            // nothing to do, just notify user
            maxReachedEvent.value = true

        } else {
            val updatedList = selectedSkills.value.toMutableList()
            // Lookup is by humanId, so toggling a skill into the state it already has (checking a
            // selected one, unchecking an unselected one) changes nothing.
            val alreadyHasItem = selectedSkills.value.firstOrNull { it.humanId == selectedFunctionalSkill.humanId }

            if (selected && alreadyHasItem == null) {
                updatedList.add(selectedFunctionalSkill)
            } else if (!selected && alreadyHasItem != null) {
                updatedList.remove(alreadyHasItem)
            }

            // Assigning a new list replaces the state value so observers see the change; the copy
            // held by the state is never mutated in place.
            selectedSkills.value = updatedList.toList()
        }

        // Runs on every path, including the max-reached one, so minSkillsReached always matches
        // the current list.
        updateMinSkillsReached()
    }

    fun save() {
        viewModelScope.launch(dispatcher) {
            saving.value = true

            val response = profileRepository.updateFunctionalSkills(
                appSessionManager.profile.getLinkUpdateFunctionalSkills(),
                UpdateProfileFunctionalSkillsRequest(selectedSkills.value.map { UpdateProfileFunctionalSkillRequest(it.humanId) }.toTypedArray())
            )

            if (response.isSuccessStatus) {
                saveSucceeded.value = true
            } else {
                failure.value = Failure(response)
            }

            // Cleared after either outcome, so the UI leaves its saving state whether the request
            // succeeded or failed.
            saving.value = false
        }
    }

    fun updateMinSkillsReached() {
        // For example, 3 selected skills give false and 4 give true, which keeps the minimum of 4
        // reachable from the UI.
        minSkillsReached.value = selectedSkills.value.size >= minSelectedSkills
    }

}
