/*
 * Holds one freelancer profile's experience list as Compose state and keeps its order in step with
 * the profile API. Loading starts when the view model is constructed: it fetches experiences
 * through a link taken from the session's profile and toggles isLoading around the request.
 * moveExperience reorders the list locally only. orderExperiences later sends the current order as
 * a list of experience ids. Error responses from either call go into the inherited failure state.
 */
package app.profile.companies

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.profile.api.ProfileApi
import com.calvomex.api.models.ExperienceOrderRequest
import com.calvomex.api.models.ProfileExperience
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.profile.getLinkOrderProfileExperiences
import com.calvomex.app.core.data.models.extensions.profile.getLinkProfileExperiences
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.drawable as Drawables
import reorder.ExperienceItem
import session.AppSessionManager
import mh.TipsCardData

class FreelancerProfileExperiencesViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val profileRepository: ProfileApi
) : ErrorHandlingViewModel() {

    /**
     * The list is only ever replaced with a new instance, never changed in place, so the state
     * change is visible to Compose.
     */
    private var _experiences: MutableState<List<ProfileExperience>> = mutableStateOf<List<ProfileExperience>>(listOf())
    val experiences: MutableState<List<ProfileExperience>> get() = _experiences

    private val _isLoading: MutableState<Boolean> = mutableStateOf(false)
    val isLoading: MutableState<Boolean> get() = _isLoading

    fun loadCurrentExperiences() {
        viewModelScope.launch(dispatcher) {
            _isLoading.value = true
            val response = profileRepository.getExperiences(appSessionManager.profile.getLinkProfileExperiences())
            if (response.isSuccessStatus) {
                // Assumes that a success status always carries non-null data; otherwise the
                // double-bang throws inside the coroutine.
                _experiences.value = response.data!!.experiences.toMutableList()
                _isLoading.value = false
            } else {
                failure.value = Failure(response)
                _isLoading.value = false
            }
        }
    }

    // Moves the dragged experience to the position of the target one.
    fun moveExperience(from: ExperienceItem, to: ExperienceItem) {
        val currentExperiences = _experiences.value
        // Both lookups use equality; if either item is no longer in the current list, for example
        // after a reload, the method changes nothing.
        val oldIndex = currentExperiences.indexOf(from.experience)
        val newIndex = currentExperiences.indexOf(to.experience)
        if (oldIndex == -1 || newIndex == -1) {
            return
        }
        val newExperiences = currentExperiences.toMutableList()
        // Example with [A,B,C,D], moving A onto C: oldIndex 0 and newIndex 2; removing gives
        // [B,C,D], and inserting at 2 gives [B,C,A,D].
        val experience = newExperiences.removeAt(oldIndex)
        newExperiences.add(newIndex, experience)
        _experiences.value = newExperiences.toList()
    }

    /**
     * Ids are sent in the order shown at call time; on error the local order is kept and not
     * reverted.
     */
    fun orderExperiences() {
        viewModelScope.launch(dispatcher) {
            val response = profileRepository.updateExperienceOrder(
                appSessionManager.profile.getLinkOrderProfileExperiences(),
                ExperienceOrderRequest(
                    experienceIds = _experiences.value.map { it.experienceId }
                )
            )
            if (response.isErrorStatus) {
                failure.value = Failure(response)
            }
        }
    }

    /**
     * The getter rebuilds both cards from string resources on every read.
     */
    val tipsCards: List<TipsCardData>
        get() = listOf(
            TipsCardData(
                title = context.getString(AppStrings.EXPERIENCES_EDITION_TIP_1_TITLE),
                description = context.getString(AppStrings.EXPERIENCES_EDITION_TIP_1_DESCRIPTION),
                iconTitleResource = Drawables.TIPS_ICON
            ),
            TipsCardData(
                title = context.getString(AppStrings.EXPERIENCES_EDITION_TIP_2_TITLE),
                description = context.getString(AppStrings.EXPERIENCES_EDITION_TIP_2_DESCRIPTION),
                iconTitleResource = Drawables.TIPS_ICON
            )
        )

    /**
     * Starts the first fetch right away, so experiences stays empty until the response arrives.
     */
    init {
        loadCurrentExperiences()
    }
}
