/*
 * Shows a badge screen for an invitation reward. createIntent packs an InvitationRewardViewState
 * into the Intent under REWARD_EXTRA_KEY, and handleIntent reads it back and hands it to
 * InvitationsBadgeViewModel. Each observed view state fills two labels and slides two badge
 * layouts apart. handleIntent also sets up the toolbar and asks the view model to acknowledge the
 * reward, which relies on setReward having run first.
 */
package com.calvomex.features.profile.invitations.badge

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.animation.AccelerateInterpolator
import common.ui.base.BaseBindingActivity2
import app.ui.binding3.ToolbarHeaderBinding
import app.core.extensions.dpToPx
import app.core.extensions.setupActionBar
import app.core.extensions.setupToolbar
import features.invitations.InvitationRewardViewState
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R.color as AppAttributes

class InvitationsBadgeActivity : BaseBindingActivity2<ToolbarHeaderBinding>() {

    private val viewModel: InvitationsBadgeViewModel by viewModel()

    override fun inflateBinding() {
        binding = ToolbarHeaderBinding.inflate(layoutInflater)
    }

    override fun setupObservers() {}

    override fun setupViews() {
        // Each emitted BadgeViewState restarts the badge animations before writing both labels,
        // and the observer stops with the activity's lifecycle.
        viewModel.viewState.observe(this) {
            runAnimations()
            binding.txt.text = it.badgeCongratulationsLabel
            binding.txt3.text = it.badgeBonusPointAttributationLabel
        }
    }

    override fun setupListeners() {}

    override fun handleIntent(
        savedInstanceState: Bundle?,
        intent: Intent,
    ) {
        context = this
        // setReward only runs when the extras hold a non-null reward under the key, while
        // acknowledge below runs either way.
        intent.extras?.let {
            // The typed getSerializable overload is only available from API 33
            val invitationReward =
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializable(REWARD_EXTRA_KEY, InvitationRewardViewState::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable(REWARD_EXTRA_KEY) as InvitationRewardViewState?
                }
            if (invitationReward != null) {
                viewModel.setReward(invitationReward)
            }
        }

        setupActionBar(
            binding.toolbar,
            AppAttributes.toolbarBackground,
            AppAttributes.toolbarForeground,
            showHomeAsUp = true,
            isDark = false,
        )
        setupToolbar(binding.toolbar, AppAttributes.toolbarBackground)
        viewModel.acknowledge()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow goes through the back dispatcher, so it behaves like Back,
                // including any registered callbacks, rather than navigating to a parent.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun runAnimations() {
        // Posting queues each animation on its view's message queue instead of starting it inside
        // the observer callback.
        binding.layout.post { animateBadgeLeft() }
        binding.layout2.post { animateBadgeRight() }
    }

    private fun animateBadgeLeft() {
        // View.animate() returns the same ViewPropertyAnimator for a view, so this 300 ms
        // accelerating timing also applies to the next two calls. The left badge moves 20 dp left
        // while fading to full opacity.
        binding.layout.animate().setInterpolator(AccelerateInterpolator()).duration = 300
        binding.layout.animate().translationX(dpToPx(-20F).toFloat())
        binding.layout.animate().alpha(1F)
    }

    private fun animateBadgeRight() {
        binding.layout2.animate().setInterpolator(AccelerateInterpolator()).duration = 300
        binding.layout2.animate().translationX(dpToPx(20F).toFloat())
        binding.layout2.animate().alpha(1F)
    }

    companion object {
        private const val REWARD_EXTRA_KEY = "reward"

        fun createIntent(
            context: Context,
            invitationReward: InvitationRewardViewState,
        ): Intent =
            Intent(
                context,
                InvitationsBadgeActivity::class.java,
            ).apply {
                // handleIntent reads this back with getSerializable under the same key, so the
                // reward type must stay Serializable.
                putExtra(REWARD_EXTRA_KEY, invitationReward)
            }
    }
}
