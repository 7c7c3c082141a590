/*
 * Shows the reward earned from invitations. createIntent stores an InvitationRewardViewState under
 * REWARD_EXTRA_KEY, and handleIntent reads it back into InvitationsRewardViewModel and configures
 * the toolbar. Each view state fills four labels and slides two layouts apart. The button leaves
 * this screen for the invitation list, and the toolbar's up arrow acts as Back.
 */
package com.calvomex.features.profile.invitations.reward

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.animation.AccelerateInterpolator
import common.ui.base.BaseBindingActivity2
import com.calvomex.features.profile.invitations.InvitationsListActivity
import app.ui.binding3.ToolbarButtonBinding
import app.core.extensions.dpToPx
import app.core.extensions.onClick
import app.core.extensions.setupActionBar
import app.core.extensions.setupToolbar
import features.invitations.InvitationRewardViewState
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R.color as AppAttributes

class InvitationsRewardActivity : BaseBindingActivity2<ToolbarButtonBinding>() {

    private val viewModel: InvitationsRewardViewModel by viewModel()

    override fun inflateBinding() {
        binding = ToolbarButtonBinding.inflate(layoutInflater)
    }

    override fun setupObservers() {}

    override fun setupViews() {
        // Every emission reruns the animations, then copies the names, points, subtitle and
        // description labels into the four text views.
        viewModel.viewState.observe(this) {
            runAnimations()
            binding.txtEnabled.text = it.peopleNames
            binding.txtDisabled.text = it.nbPointsEarnedLabel
            binding.txt.text = it.subtitleLabel
            binding.txtLabel.text = it.descriptionLabel
        }
    }

    override fun setupListeners() {
        // finish() removes this screen after starting the list, so Back from the list does not
        // return to the reward.
        binding.button.onClick {
            startActivity(InvitationsListActivity.createIntent(context))
            finish()
        }
    }

    override fun handleIntent(
        savedInstanceState: Bundle?,
        intent: Intent,
    ) {
        context = this
        // The reward is only passed on when the extra deserialises to a non-null value, while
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
                viewModel.updateReward(invitationReward)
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
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun runAnimations() {
        // Posting queues each animation on its view's message queue rather than starting it inside
        // the observer callback.
        binding.layout.post { animateLeftView() }
        binding.layout2.post { animateRightView() }
    }

    private fun animateLeftView() {
        // The shared ViewPropertyAnimator keeps this 300 ms accelerating timing for the two calls
        // after it. Each layout moves 40 dp, twice the offset on the badge screen, while fading to
        // full alpha.
        binding.layout.animate().setInterpolator(AccelerateInterpolator()).duration = 300
        binding.layout.animate().translationX(dpToPx(-40F).toFloat())
        binding.layout.animate().alpha(1F)
    }

    private fun animateRightView() {
        binding.layout2.animate().setInterpolator(AccelerateInterpolator()).duration = 300
        binding.layout2.animate().translationX(dpToPx(40F).toFloat())
        binding.layout2.animate().alpha(1F)
    }

    companion object {
        private const val REWARD_EXTRA_KEY = "reward"

        fun createIntent(
            context: Context,
            invitationReward: InvitationRewardViewState,
        ): Intent {
            return Intent(
                context,
                InvitationsRewardActivity::class.java,
            ).apply {
                // handleIntent reads this back with getSerializable under the same key, so the
                // type must stay Serializable.
                putExtra(REWARD_EXTRA_KEY, invitationReward)
            }
        }
    }
}
