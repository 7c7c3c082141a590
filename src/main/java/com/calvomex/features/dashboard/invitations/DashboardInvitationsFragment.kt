/*
 * Shows a dashboard card that summarizes the user's invitations, using data from a Koin-provided
 * view model. observeData starts a shimmer and requests the profile summary. Each summary it
 * receives rebuilds the avatar container, toggles the list button and badge section, then replaces
 * the shimmer with the content. A second observer launches the reward and badge screens. The
 * tutorial opens only once the view model holds a current summary.
 */
package com.calvomex.features.dashboard.invitations

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvomex.common.ui.base.ObserverFragment
import com.calvomex.features.profile.invitations.InvitationsListActivity
import com.calvomex.features.profile.invitations.badge.InvitationsBadgeActivity
import com.calvomex.features.profile.invitations.reward.InvitationsRewardActivity
import com.calvomex.features.profile.invitations.tutorial.InvitationsTutorialActivity
import ui.components.ErrorBanner
import databinding.DashboardInvitationsFragmentBinding
import app.core.extensions.fadeIn
import app.core.extensions.onClick
import app.core.extensions.stopAndHide
import app.core.extensions.updateVisibility
import features.invitations.InvitationSummaryView
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import dashboard.invitations.DashboardInvitationsViewModel

class DashboardInvitationsFragment : ObserverFragment<DashboardInvitationsFragmentBinding>() {

    private val viewModel: DashboardInvitationsViewModel by viewModel()

    /**
     * Reloads the summary; the summaryStateLiveData observer then rebuilds the card.
     */
    fun refreshInvitations() = viewModel.loadProfileSummary()

    override fun initViews(view: View, savedInstanceState: Bundle?) {
    }

    override fun setupListeners() {
        binding.btnInfoInvitations.onClick {
            openTutorial()
        }

        binding.btnShowInvitationsTitle.onClick {
            startActivity(InvitationsListActivity.createIntent(fragmentContext))
        }
    }

    override fun setupAdapter() {
        // Each failure emission creates a new banner over the activity window.
        viewModel.failure.observe(this) {
            ErrorBanner(fragmentContext, requireActivity().window, it)
                .showWithColor()
        }
    }

    override fun observeData() {
        bindSummary()
        observeRewards()
    }

    private fun bindSummary() {
        binding.shimmerInvitationsLayout.startShimmer()
        binding.layoutInvitationsAvatars.updateVisibility(shouldShow = false, useGone = false)

        // The load is requested before the observer attaches; LiveData still delivers a value that
        // is already held once observation starts.
        viewModel.loadProfileSummary()

        viewModel.summaryStateLiveData.observe(this) {
            binding.apply {
                // Clearing first keeps one summary view in the container across repeated
                // emissions, for example after refreshInvitations.
                layoutInvitationsAvatars.removeAllViews()
                layoutInvitationsAvatars.addView(InvitationSummaryView(fragmentContext, it, this@DashboardInvitationsFragment::openTutorial))
                // The list button shows only when a first invitee exists.
                btnShowInvitationsTitle.updateVisibility(it.lastInvited.invited1 != null)
                layoutBadgeMaltLinker.updateVisibility(it.hasBadgeMaltLinker)
                shimmerInvitationsLayout.stopAndHide()
                layoutInvitationsAvatars.fadeIn()
            }
        }
    }

    private fun observeRewards() {
        viewModel.summaryViewStateLiveData.observe(this) {
            // The two checks are independent, so a state with both flags true starts the reward
            // screen and then the badge screen.
            if (it.isUserBroadcaster) {
                startActivity(InvitationsRewardActivity.createIntent(fragmentContext, it))
            }

            if (it.hasRewardBeenReceived) {
                startActivity(InvitationsBadgeActivity.createIntent(fragmentContext, it))
            }
        }
    }

    private fun openTutorial() {
        // This is null until a summary exists, so taps before loading do nothing.
        viewModel.currentSummaryState?.let {
            fragmentContext.startActivity(InvitationsTutorialActivity.createIntent(fragmentContext, it))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored here so the listeners and observers have a context when launching screens.
        fragmentContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Timber.i("DashboardInvitationsFragment loaded")
        return DashboardInvitationsFragmentBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }
}
