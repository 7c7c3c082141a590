/*
 * Formats an invitation summary into the two tutorial texts, reports that the tutorial was seen,
 * and builds the share message. updateSummary stores the summary and posts the formatted texts to
 * state, which the activity observes. acknowledge and getShareMessage both read the stored
 * summary, so they depend on updateSummary having run first.
 */
package com.calvomex.features.profile.invitations.tutorial

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.app.core.data.models.InvitationSummaryViewState
import invitation.InvitationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import com.calvomex.app.R.string as AppStrings

class InvitationsTutorialViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val invitationRepository: InvitationRepository,
) :
    ErrorHandlingViewModel() {
    val state = MutableLiveData<TutorialInvitationViewState>()

    data class TutorialInvitationViewState(
        val txtDescriptionWithNbPoints: String,
        val txtDescriptionMaltLinker: String,
    )

    private lateinit var summary: InvitationSummaryViewState

    fun acknowledge() {
        // The report is skipped when the summary says the tutorial was already seen, or when it
        // has no acknowledgment link.
        if (!summary.hasAlreadySeenTutorialView) {
            summary.tutorialAcknowledgmentLink?.let { ack ->
                viewModelScope.launch(context = dispatcher) {
                    invitationRepository.acknowledge(ack)
                }
            }
        }
    }

    fun updateSummary(summary: InvitationSummaryViewState) {
        this.summary = summary
        val descriptionWithNbPoints =
            context.getString(AppStrings.tutorialDescriptionWithNbPoints, summary.nbPointsPerInvitation.toString())
        val linkerDescription =
            context.getString(AppStrings.tutorialDescriptionLinker, summary.maxInvitationsBeforeReward.toString())
        state.value = TutorialInvitationViewState(
            txtDescriptionWithNbPoints = descriptionWithNbPoints,
            txtDescriptionMaltLinker = linkerDescription
        )
    }

    fun getShareMessage(): String {
        // The summary's invitation URL is inserted into the share template.
        return context.getString(AppStrings.shareInvitationMessage, summary.urlInvitation)
    }
}
