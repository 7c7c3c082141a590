/*
 * Lets a user pick up to five industry expertises for their profile, holding the lists in Compose
 * state and one-shot results in LiveData. Construction starts a chain: the full referential list
 * loads first, then the profile's current expertises are fetched and matched against it. Toggling
 * edits a copy of the selection and refreshes hasSelection. save sends the selected humanIds and
 * reports success through saveSucceeded, or an error through the inherited failure state.
 */
package app.profile.expertise

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.IndustryExpertiseResource
import com.calvomex.api.models.UpdateProfileIndustryExpertisesRequest
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.profile.getLinkProfileExpertises
import com.calvomex.app.core.data.models.extensions.profile.getLinkUpdateIndustryExpertises
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.profile.api.ProfileApi
import referential.ReferentialRepository
import session.AppSessionManager

class FreelancerProfileIndustryExpertisesViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val appSessionManager: AppSessionManager,
    private val referentialRepository: ReferentialRepository,
    private val profileRepository: ProfileApi,
) : ErrorHandlingViewModel() {

    /**
     * Checked only when adding in toggleExpertise; a selection loaded from the profile is not
     * trimmed to this size.
     */
    val maxSelections = 5
    val saveSucceeded = MutableLiveData<Boolean?>()
    /**
     * Set to true when an add is refused because the selection already holds maxSelections items.
     */
    val limitReached = MutableLiveData<Boolean?>()
    val hasSelection = mutableStateOf(false)
    val isSaving = mutableStateOf(false)

    val availableExpertises: MutableState<List<IndustryExpertiseResource>> =
        mutableStateOf(emptyList())
    val selectedExpertises: MutableState<List<IndustryExpertiseResource>> = mutableStateOf(emptyList())

    init {
        loadIndustryExpertises()
    }

    // Available expertises whose humanId is not among the selected ones
    fun getUnselectedExpertises(): Array<IndustryExpertiseResource> =
        availableExpertises.value.filter { expertise ->
            !selectedExpertises.value.map { it.humanId }.contains(expertise.humanId)
        }.toTypedArray()

    /**
     * Called only after availableExpertises is set, because it keeps the available items whose
     * humanId is among the returned ids. Example: available humanIds a, b, c and returned ids c, x
     * give a selection of just c; x is dropped.
     */
    private fun loadCurrentIndustryExpertises() {
        viewModelScope.launch(dispatcher) {
            val result = profileRepository.getExpertises(link = appSessionManager.profile.getLinkProfileExpertises())
            if (result.isSuccessStatus) {
                selectedExpertises.value = availableExpertises.value.filter { expertise ->
                    result.data!!.industryExpertises.map { it.id }
                        .contains(expertise.humanId)
                }
                updateHasSelection()
            } else {
                this@FreelancerProfileIndustryExpertisesViewModel.failure.value = Failure(result)
            }
        }
    }

    /**
     * On success it chains into loading the profile's current selection; on failure that second
     * request is never made.
     */
    fun loadIndustryExpertises() {
        viewModelScope.launch(dispatcher) {
            val result = referentialRepository.getIndustryExpertises()
            if (result.isSuccessStatus) {
                availableExpertises.value = result.data!!.toList()
                loadCurrentIndustryExpertises()
            } else {
                this@FreelancerProfileIndustryExpertisesViewModel.failure.value = Failure(result)
            }
        }
    }

    fun toggleExpertise(selectedIndustryExpertise: IndustryExpertiseResource, isSelected: Boolean) {
        when {
            // At the limit an add sets limitReached and leaves the list unchanged, even if the
            // item is already selected; removals still go through.
            isSelected && selectedExpertises.value.size == maxSelections -> limitReached.value = true
            else -> {
                // The edit happens on a copy, so the state is given a new list rather than having
                // the current one mutated in place.
                val currentExpertises = selectedExpertises.value.toMutableList()
                val existingExpertise =
                    currentExpertises.firstOrNull { it.humanId == selectedIndustryExpertise.humanId }
                // Matching by humanId turns adding an already selected item, or removing one that
                // is absent, into a no-op.
                if (isSelected && existingExpertise == null) {
                    currentExpertises.add(selectedIndustryExpertise)
                } else if (!isSelected && existingExpertise != null) {
                    currentExpertises.remove(existingExpertise)
                }
                selectedExpertises.value = currentExpertises.toList()
            }
        }
        // Runs on both branches, including a refused add.
        updateHasSelection()
    }

    fun save() {
        viewModelScope.launch(dispatcher) {
            // Stays true for the whole request and is cleared after either outcome.
            isSaving.value = true
            val result = profileRepository.updateIndustryExpertises(
                url = appSessionManager.profile.getLinkUpdateIndustryExpertises(),
                body = UpdateProfileIndustryExpertisesRequest(selectedExpertises.value.map { it.humanId }
                    .toTypedArray())
            )
            if (result.isSuccessStatus) {
                saveSucceeded.value = true
            } else {
                failure.value = Failure(result)
            }
            isSaving.value = false
        }
    }

    fun updateHasSelection() {
        hasSelection.value = selectedExpertises.value.isNotEmpty()
    }

}
