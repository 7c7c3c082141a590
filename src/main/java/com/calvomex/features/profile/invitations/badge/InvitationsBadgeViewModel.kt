/*
 * Holds the reward shown on the badge screen and turns it into two formatted labels. setReward
 * stores the reward and publishes a BadgeViewState, and acknowledge later reads that stored reward
 * to report it through InvitationRepository.
 */
package com.calvomex.features.profile.invitations.badge

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ui.base.ErrorHandlingViewModel
import invitation.InvitationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import features.invitations.InvitationRewardViewState
import com.calvomex.app.R.string as AppStrings
import session.AppSessionManager

class InvitationsBadgeViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val invitationRepository: InvitationRepository,
) : ErrorHandlingViewModel() {
    val viewState = MutableLiveData<BadgeViewState>()

    /**
     * Because this is lateinit, acknowledge must only run after setReward, or reading it throws.
     */
    private lateinit var reward: InvitationRewardViewState

    fun acknowledge() {
        reward.rewardBadgeAcknowledgmentLink?.let { link ->
            viewModelScope.launch(dispatcher) {
                invitationRepository.acknowledge(link)
            }
        }
    }

    fun setReward(reward: InvitationRewardViewState) {
        this.reward = reward
        // Assigning value directly requires the main thread. For example, a rewardCreditsUsedCount
        // of 5 is passed as the string "5" into the bonus-points format.
        viewState.value =
            BadgeViewState(
                context.getString(
                    AppStrings.invitationsBadgeCongratulations,
                    appSessionManager.user.firstName,
                ),
                context.getString(
                    AppStrings.invitationsBadgeBonusPoints,
                    reward.rewardCreditsUsedCount.toString(),
                ),
            )
    }

    data class BadgeViewState(
        val badgeCongratulationsLabel: String,
        val badgeBonusPointAttributationLabel: String,
    )
}
