/*
 * Turns an invitation reward into the labels a reward screen displays, and can report that the
 * reward was seen. updateReward stores the reward and publishes a RewardViewState through
 * viewState. acknowledge reads that stored reward, so it depends on updateReward having run first.
 * The report runs as a coroutine on the injected dispatcher inside the view model's scope.
 */
package com.calvomex.features.profile.invitations.reward

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ui.base.ErrorHandlingViewModel
import features.invitations.InvitationRewardViewState
import invitation.InvitationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import com.calvomex.app.R.string as AppStrings

class InvitationsRewardViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val invitationRepository: InvitationRepository,
) :
    ErrorHandlingViewModel() {
    val viewState = MutableLiveData<RewardViewState>()
    private lateinit var reward: InvitationRewardViewState

    data class RewardViewState(
        val peopleNames: String,
        val nbPointsEarnedLabel: String,
        val subtitleLabel: String,
        val descriptionLabel: String,
    )

    fun acknowledge() {
        /**
         * When the reward carries no acknowledgment link, nothing is sent.
         */
        reward.rewardInvitationsAcknowledgmentLink?.let {
            viewModelScope.launch(context = dispatcher) {
                invitationRepository.acknowledge(it)
            }
        }
    }

    fun updateReward(reward: InvitationRewardViewState) {
        this.reward = reward
        // Exactly one invited person selects the singular strings; zero, two or more select the
        // plural ones, and only the singular description is given the person's name.
        val subTitle =
            if (reward.invitedFreelancerCount == 1) context.getString(AppStrings.rewardSubtitleOne) else context.getString(
                AppStrings.rewardSubtitleMany
            )
        val desc = if (reward.invitedFreelancerCount == 1) context.getString(
            AppStrings.rewardDescriptionOne,
            reward.invitedFreelancersName
        ) else context.getString(AppStrings.rewardDescriptionMany)
        viewState.value =
            RewardViewState(
                peopleNames = reward.invitedFreelancersName,
                nbPointsEarnedLabel = "+${reward.rewardCount}",
                subtitleLabel = subTitle,
                descriptionLabel = desc
            )
    }
}
