/*
 * Holds the mission name of the current quotation draft, reading and writing it as the draft's
 * subject through ProposalDraftState. The init block publishes the stored subject at once, and
 * resetStep validates the mission-name checklist step.
 */
package com.calvomex.features.quotation.missions

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.resource.ResourceConstants
import checklist.CheckListStep
import common.ui.base.ErrorHandlingViewModel
import proposal.draft.ProposalDraftState

class QuotationNameViewModel(
    private val context: Context,
    private val quotationDraftManager: ProposalDraftState
) : ErrorHandlingViewModel() {

    data class QuotationNameViewState(val missionName: String?)

    private val _missionNameState = MutableLiveData<QuotationNameViewState>()
    val missionNameState: LiveData<QuotationNameViewState> get() = _missionNameState

    private val step = CheckListStep.STEP_MISSION_NAME

    init {
        loadMissionName()
    }

    fun loadMissionName() {
        _missionNameState.value = QuotationNameViewState(quotationDraftManager.getSubject())
    }


    fun saveMissionName(missionName: String) {
        // Blank input such as "   " trims to empty, so the default mission name resource is stored
        // instead; non-blank input is stored untrimmed.
        quotationDraftManager.setSubject(missionName.takeIf { it.trim().isNotEmpty() } ?: context.getString(ResourceConstants.defaultMissionName))
    }

    fun resetStep(){
        quotationDraftManager.validateStep(step)
    }
}
