/*
 * Holds the state of one work-experience entry and drives its add-or-edit form. Every setter swaps
 * the private state for a modified copy and calls publishState, which pushes it to viewState and
 * recomputes formValid. loadExperience switches to edit mode by filling the state and keeping the
 * entry's update and delete links. save and deleteExperience call the repository on the injected
 * dispatcher and report through saveSucceeded or the inherited failure.
 */
package com.calvomex.features.profile.edition.experiences

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.profile.api.ProfileApi
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.ActivityArea
import com.calvomex.api.models.CompanySuggestion
import com.calvomex.api.models.ExperienceRequest
import com.calvomex.api.models.Location
import com.calvomex.api.models.ProfileExperience
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.linkCompanyPhoto
import com.calvomex.app.core.data.models.extensions.common.linkDeleteExperience
import com.calvomex.app.core.data.models.extensions.common.linkUpdateExperience
import com.calvomex.app.core.data.models.extensions.company.getLabel
import com.calvomex.app.core.data.models.extensions.profile.getLinkProfileExperiences
import com.calvomex.app.core.data.models.extensions.profile.toRequest
import com.calvomex.app.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import session.AppSessionManager
import java.util.Date

class ProfileExperienceEditViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val profileRepository: ProfileApi
) : ErrorHandlingViewModel() {

    private val formValid = MutableLiveData<Boolean>()
    private val saveSucceeded = MutableLiveData<Boolean>()
    private val viewState = MutableLiveData<ExperienceViewState>()
    private val selectedLocation = MutableLiveData<Location>()
    /**
     * The starting state is for a new entry: it has no id, so isEditing is false, and it has blank
     * text, an empty tag list and the add title.
     */
    private var state = ExperienceViewState(
        null,
        null,
        false,
        "",
        null,
        null,
        "",
        null,
        false,
        mutableListOf(),
        null,
        context.getString(R.string.experiences_add_title)
    )

    /**
     * Both links stay null until loadExperience runs. updateLink decides which link save posts to,
     * and deleteLink decides whether deleteExperience does anything.
     */
    private var updateLink: ResourceLink? = null
    private var deleteLink: ResourceLink? = null

    val formValidLiveData: MutableLiveData<Boolean> get() = formValid
    val saveSucceededLiveData: MutableLiveData<Boolean> get() = saveSucceeded
    val viewStateLiveData: MutableLiveData<ExperienceViewState> get() = viewState
    val locationLiveData: MutableLiveData<Location> get() = selectedLocation

    fun loadExperience(experience: ProfileExperience) {
        with(experience) {
            updateLink = linkUpdateExperience
            deleteLink = linkDeleteExperience
            // A null description becomes empty, a null companyId becomes an empty key, and the
            // photo link becomes an array of zero or one element. Tags are copied into a new
            // mutable list.
            state = ExperienceViewState(
                experienceId,
                activityArea,
                currentJob,
                title,
                startDate,
                endDate,
                description ?: "",
                CompanySuggestion(
                    companyId ?: "",
                    companyName,
                    null,
                    listOfNotNull(linkCompanyPhoto).toTypedArray()
                ),
                asFreelancer,
                tags?.toMutableList() ?: mutableListOf(),
                location,
                context.getString(R.string.experiences_edit_title)
            )
            publishState()
        }
    }

    fun setTitle(title: String) {
        state = state.copy(title = title)
        publishState()
    }

    fun setActivityArea(area: ActivityArea) {
        state = state.copy(area = area)
        publishState()
    }

    fun setBeginDate(month: Date?) {
        state = state.copy(beginDate = month)
        publishState()
    }

    fun setEndDate(month: Date?) {
        state = state.copy(endDate = month)
        publishState()
    }

    fun setCompany(company: CompanySuggestion) {
        state = state.copy(company = company)
        // The chosen company's area replaces any area picked earlier. If that area is null, the
        // form stays invalid until setActivityArea is called.
        state = state.copy(area = company.activityArea)
        publishState()
    }

    fun setAsFreelancer(asFreelancer: Boolean) {
        state = state.copy(asFreelancer = asFreelancer)
        publishState()
    }

    fun setLocation(location: Location) {
        state = state.copy(location = location)
        // The location also goes to its own LiveData for observers that only need the location.
        selectedLocation.value = location
        publishState()
    }

    /**
     * _UNHANDLED is dropped by its value, and the rest are sorted by localized label, so the order
     * can differ by language.
     */
    fun getActivityAreas(): List<ActivityArea> =
        ActivityArea.values().filter { it.value != ActivityArea._UNHANDLED.value }.sortedBy { it.getLabel(context) }

    fun setCurrentJob(currentJob: Boolean) {
        state = state.copy(currentJob = currentJob)
        // Marking the job as current clears endDate. Unmarking it does not bring the old date
        // back, so a new endDate is needed for the form to be valid.
        if (currentJob) {
            state = state.copy(endDate = null)
        }
        publishState()
    }

    fun setDescription(description: String) {
        state = state.copy(description = description)
        publishState()
    }

    fun addTag(tag: String) {
        // The tag list is changed in place rather than through copy, and the same state instance
        // is then published again.
        state.tags?.add(tag)
        publishState()
    }

    fun removeTag(tag: String) {
        state.tags?.removeAll { it == tag }
        publishState()
    }

    private fun publishState() {
        viewState.value = state
        updateValidity()
    }

    private fun updateValidity() {
        // For example, a title of only spaces trims to empty and fails. With a title, company,
        // area and beginDate set, the form is valid once endDate is set or currentJob is true.
        formValid.value = state.title.trim().isNotEmpty() &&
                state.company != null &&
                state.area != null &&
                state.beginDate != null &&
                (state.endDate != null || state.currentJob)
    }

    fun getState(): ExperienceViewState = state

    fun save() {
        // A new entry has no updateLink, so it posts to the profile's experiences link. Both cases
        // go through createExperience.
        val link = updateLink ?: appSessionManager.profile.getLinkProfileExperiences()

        viewModelScope.launch(dispatcher) {
            // state is read when the coroutine runs, not when save is called. area must be
            // non-null, as formValid requires, and a null beginDate becomes the current time.
            val response = profileRepository.createExperience(
                link, ExperienceRequest(
                    state.id,
                    state.title,
                    state.beginDate ?: Date(),
                    state.description,
                    state.currentJob,
                    state.endDate,
                    state.company?.text ?: "",
                    state.company?.key,
                    state.area!!,
                    state.asFreelancer,
                    state.tags,
                    state.location?.toRequest()
                )
            )
            if (response.isSuccessStatus) {
                saveSucceeded.value = true
            } else {
                failure.value = Failure(response)
            }
        }
    }

    fun deleteExperience() {
        // An entry that was never loaded has no delete link, so the call returns without doing
        // anything.
        val link = deleteLink ?: return

        viewModelScope.launch(dispatcher) {
            val response = profileRepository.deleteExperience(link)
            if (response.isSuccessStatus) {
                // A successful delete sets the same saveSucceeded flag as a save.
                saveSucceeded.value = true
            } else {
                failure.value = Failure(response)
            }
        }
    }

    /**
     * This is true only after loadExperience was given a non-null experienceId.
     */
    fun isEditing(): Boolean = state.id != null

    /**
     * The state is a snapshot of the form. Every field except the tag list is read-only, and
     * titleView holds the screen heading.
     */
    data class ExperienceViewState(
        val id: String?,
        val area: ActivityArea?,
        val currentJob: Boolean,
        val title: String,
        val beginDate: Date?,
        val endDate: Date?,
        val description: String,
        val company: CompanySuggestion?,
        val asFreelancer: Boolean,
        val tags: MutableList<String>?,
        val location: Location?,
        val titleView: String
    )
}
