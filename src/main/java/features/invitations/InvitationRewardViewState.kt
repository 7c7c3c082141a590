package features.invitations

import com.calvomex.api.models.ResourceLink
import java.io.Serializable

/**
 * The invitation reward as the reward and badge screens show it, built from the invitation
 * summary. Passed to those screens in their intent.
 */
data class InvitationRewardViewState(
    val isUserBroadcaster: Boolean,
    val hasRewardBeenReceived: Boolean,
    val rewardCount: Int,
    val invitedFreelancerCount: Int,
    val invitedFreelancersName: String,
    val rewardCreditsUsedCount: Int,
    val rewardInvitationsAcknowledgmentLink: ResourceLink?,
    val rewardBadgeAcknowledgmentLink: ResourceLink?,
) : Serializable
