/*
 * Holds the mission or proposal being cancelled, turns it into the screen's strings and sends the
 * cancellation request. setMission must run first: it stores the lateinit mission and posts a
 * MissionViewState whose texts depend on isMission. cancelProposalOrMission then takes the
 * resource's cancellation link and calls the repository. It reports the outcome through
 * cancellationSuccess or the inherited failure LiveData.
 */
package com.calvomex.features.mission.cancellation

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.AbstractMissionResource
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.missions.getCancellationLink
import com.calvomex.app.core.data.models.extensions.missions.isMission
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.mission.MissionRepository
import com.calvomex.app.R

class MissionCancellationViewModel(private val dispatcher: CoroutineDispatcher, private val context: Context, private val missionRepository: MissionRepository) : ErrorHandlingViewModel() {
    private lateinit var mission: AbstractMissionResource
    /**
     * Set to true only after a successful response; the activity reacts by showing its success
     * layout.
     */
    val cancellationSuccess = MutableLiveData<Boolean>()

    /**
     * Plain holder of the texts the activity binds; every field starts empty and is filled only in
     * setMission.
     */
    data class MissionViewState(
        var title: String = "",
        var btnTitle: String = "",
        var titleSuccess: String = "",
        var descriptionSuccess: String = "",
        var btnCloseSuccessTitle: String = "",
        var instructions: MutableList<String> = mutableListOf()
    )

    val viewState = MutableLiveData<MissionViewState>()

    fun cancelProposalOrMission() {
        viewModelScope.launch(dispatcher) {
            // With a null cancellation link no request is made and neither LiveData changes.
            mission.getCancellationLink()?.let {
                val response = missionRepository.cancelMissionOrProposal(it)
                // Any non-success status is wrapped in Failure and posted to failure, which the
                // activity shows as an error banner.
                if (response.isSuccessStatus) {
                    cancellationSuccess.value = true
                } else {
                    failure.value = Failure(response)
                }
            }
        }
    }

    fun setMission(missionOrProposal: AbstractMissionResource) {
        this.mission = missionOrProposal
        // Picks one of two string sets. For example, a resource for which isMission() is true gets
        // the mission_cancellation texts, and anything else gets the proposal_cancellation texts,
        // each with two instruction lines.
        viewState.value = MissionViewState().apply {
            if (mission.isMission()) {
                this.title = context.getString(R.string.mission_cancellation_title)
                this.btnTitle = context.getString(R.string.mission_cancellation_btn_title)
                instructions.add(context.getString(R.string.mission_cancellation_description_one))
                instructions.add(context.getString(R.string.mission_cancellation_description_two))
                titleSuccess = context.getString(R.string.mission_cancellation_success_title)
                btnCloseSuccessTitle = context.getString(R.string.mission_cancellation_success_btn_title)
                // The success description takes the client's full name as its format argument.
                descriptionSuccess = context.getString(R.string.mission_cancellation_success_description, mission.client.clientFullName)
            } else {
                this.title = context.getString(R.string.proposal_cancellation_title)
                this.btnTitle = context.getString(R.string.proposal_cancellation_btn_title)
                instructions.add(context.getString(R.string.proposal_cancellation_description_one))
                instructions.add(context.getString(R.string.proposal_cancellation_description_two))
                titleSuccess = context.getString(R.string.proposal_cancellation_success_title)
                btnCloseSuccessTitle = context.getString(R.string.proposal_cancellation_success_btn_title)
                descriptionSuccess = context.getString(R.string.proposal_cancellation_success_description, mission.client.clientFullName)
            }
        }
    }
}
