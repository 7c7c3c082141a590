/*
 * Drives the screen where a client's rating and comment are edited and saved. bindMission stores
 * the mission and publishes a view state built from any existing appraisal. ratingTitle and
 * remainingText turn a star value and a typed length into display text. updateAppraisal posts the
 * rating and comment to the mission's update link, then either sets saveButtonEnabled to true or
 * reports a Failure. bindMission must run before updateAppraisal, because that call reads the
 * lateinit mission.
 */
package com.calvomex.features.mission.clientappraisal

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.AbstractMissionResource
import com.calvomex.api.models.MissionClientAppraisalRequest
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.missions.getClientAppraisal
import com.calvomex.app.core.data.models.extensions.missions.getUpdateClientAppraisalLink
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.mission.MissionRepository
import com.calvomex.app.R
import common.ui.base.ErrorHandlingViewModel
import app.webview.WebviewRepository

class MissionClientAppraisalViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val missionRepository: MissionRepository,
    private val webviewRepository: WebviewRepository,
) : ErrorHandlingViewModel() {
    /**
     * Set only by bindMission. Reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mission: AbstractMissionResource

    /**
     * Character limit for the comment, shared with the view through getMaxRemainingCount.
     */
    private val maxRemainingCount = 500

    /**
     * Only a successful save writes this, and it always writes true.
     */
    private val saveButtonEnabled: MutableLiveData<Boolean> =
        MutableLiveData()

    fun getSaveButtonEnabled() = saveButtonEnabled

    private val viewState: MutableLiveData<MissionAppraisalViewState> =
        MutableLiveData()

    fun ratingTitle(rate: Int): String {
        return when (rate) {
            5 -> context.getString(R.string.mission_review_rate_five)
            4 -> context.getString(R.string.mission_review_rate_four)
            3 -> context.getString(R.string.mission_review_rate_three)
            2 -> context.getString(R.string.mission_review_rate_two)
            // A rating of 0 shares the one-star text. Any other value outside 0..5, such as 7 or
            // -1, falls through to the five-star text.
            1, 0 -> context.getString(R.string.mission_review_rate_one)
            else -> context.getString(R.string.mission_review_rate_five)
        }
    }


    /**
     * remaining is the number of characters already typed. For example, 120 typed gives 380 left,
     * and 600 typed is clamped to 0 instead of -100, so the plural form and the shown number never
     * go negative.
     */
    fun remainingText(remaining: Int): String {
        var remainingCount = maxRemainingCount.minus(remaining)
        if (remainingCount < 0) {
            remainingCount = 0
        }

        return context.resources.getQuantityString(
            R.plurals.remaining_count,
            remainingCount,
            remainingCount
        )
    }

    fun getMaxRemainingCount() = maxRemainingCount

    fun getViewState() = viewState

    fun bindMission(missionOrProposal: AbstractMissionResource) {
        mission = missionOrProposal

        // A missing appraisal yields rating 0 and an empty comment.
        val rate = mission.getClientAppraisal()?.clientRating ?: 0
        val comment: String = mission.getClientAppraisal()?.comment ?: ""

        val rateTitle =
            context.getString(R.string.mission_review_rate_title, mission.client.clientFullName)
        val commentTitle =
            context.getString(R.string.mission_review_comment_title, mission.client.clientFullName)

        // Save starts enabled only when a positive rating is already stored, so a mission with no
        // appraisal opens with save disabled.
        val buttonEnabled = (mission.getClientAppraisal()?.clientRating ?: 0) > 0

        val experienceShared: Boolean = mission.getClientAppraisal()?.sharedExperience ?: false

        viewState.value =
            MissionAppraisalViewState(
                rate = rate,
                comment = comment,
                rateTitle = rateTitle,
                commentTitle = commentTitle,
                buttonSaveEnabled = buttonEnabled,
                experienceAddedToProfile = experienceShared,
            )
    }

    fun updateAppraisal(rate: Int, comment: String) {
        viewModelScope.launch(dispatcher) {
            // With no update link the coroutine ends quietly, sending no request and reporting no
            // failure.
            val link = mission.getUpdateClientAppraisalLink() ?: return@launch

            val request = MissionClientAppraisalRequest(rate, comment)

            val stateData = missionRepository.updateClientAppraisal(link, request)
            if (stateData.isSuccessStatus) {
                saveButtonEnabled.value = true
            } else {
                // failure is inherited from ErrorHandlingViewModel; the unsuccessful state data is
                // wrapped in a Failure for its observers.
                failure.value =
                    Failure(stateData)
            }
        }
    }

    /**
     * The defaults describe an unrated, empty form with save disabled.
     */
    data class MissionAppraisalViewState(
        val rate: Int = 0,
        val comment: String = "",
        val rateTitle: String = "",
        val commentTitle: String = "",
        val buttonSaveEnabled: Boolean = false,
        val experienceAddedToProfile: Boolean = false,
    )
}
