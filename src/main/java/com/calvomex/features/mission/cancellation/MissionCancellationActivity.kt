/*
 * Shows a screen for cancelling a mission or proposal passed in the launch intent, then switches
 * to a success panel once the cancellation goes through. handleIntent reads the mission from the
 * extras and hands it to MissionCancellationViewModel. The view model's viewState fills the texts
 * and instruction rows. The confirm button starts a loader and asks the view model to cancel. A
 * failure resets the loader and shows an error banner, while cancellationSuccess switches the
 * layouts. The close button and the toolbar's home item both leave through the back-press
 * dispatcher.
 */
package com.calvomex.features.mission.cancellation

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import common.ui.base.BaseBindingActivity2
import app.core.extensions.setupActionBar
import com.calvomex.api.models.AbstractMissionResource
import app.ui.binding2.MissionCancellationBinding
import app.core.extensions.fadeIn
import app.core.extensions.goneWithAnimation
import app.core.extensions.onClick
import app.core.extensions.setupToolbar
import ui.components.ErrorBanner
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import views.InstructionItemView

class MissionCancellationActivity : BaseBindingActivity2<MissionCancellationBinding>() {

    companion object {
        private const val EXTRA_MISSION = "mission"
        /**
         * Public alias of the private key, so other code can read the same extra; createIntent
         * writes it and handleIntent reads it back.
         */
        val extraKey = EXTRA_MISSION

        /**
         * run returns the result of putExtra, which is the same Intent, so callers get the filled
         * intent directly.
         */
        fun createIntent(context: Context, mission: AbstractMissionResource) = Intent(context, MissionCancellationActivity::class.java).run {
            putExtra(extraKey, mission)
        }
    }

    lateinit var mission: AbstractMissionResource
    private val viewModel by viewModel<MissionCancellationViewModel>()

    override fun inflateBinding() {
        binding = MissionCancellationBinding.inflate(layoutInflater)
    }

    override fun setupListeners() {
        binding.btnConfirmCancellation.onClick {
            // The loader keeps running until the failure observer resets it or the success layout
            // replaces the form.
            binding.btnConfirmCancellation.startLoading()
            viewModel.cancelProposalOrMission()
        }
        binding.btnCloseSuccess.onClick {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    // Switches from the cancellation form to the success layout.
    fun setupViews2() {
        this.setupToolbar(binding.toolBarMissionCancellation, R.color.statusBarColor)
        binding.layoutSuccess.fadeIn()
        binding.layoutCancellation.goneWithAnimation()
    }

    fun initToolbar() {
        this.setupActionBar(binding.toolBarMissionCancellation,
            R.color.statusBarColor,
            R.color.ic_back,
            true,
            false
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupObservers() {
        viewModel.failure.observe(this) {
            binding.btnConfirmCancellation.resetLoader()
            ErrorBanner(context, window, it).showWithColor()
        }
    }

    override fun setupViews() {
        viewModel.viewState.observe(this) {
            binding.txtTitle.text = it.title
            binding.btnConfirmCancellation.title = it.btnTitle
            binding.txtTitleSuccess.setText(it.titleSuccess)
            binding.txtDescriptionSuccess.setText(it.descriptionSuccess)
            binding.btnCloseSuccess.setText(it.btnCloseSuccessTitle)
            // Each instruction string becomes its own InstructionItemView appended to
            // instructionsLayout, in list order.
            it.instructions.forEach { instruction ->
                binding.instructionsLayout.addView(InstructionItemView(context, instruction))
            }
        }
        viewModel.cancellationSuccess.observe(this) {
            setupViews2()
        }
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        context = this
        intent.extras?.let { bundle ->
            val mission =
                if (Build.VERSION.SDK_INT >= 33) bundle.getSerializable(
                    extraKey,
                    AbstractMissionResource::class.java
                ) else bundle.getSerializable(extraKey) as AbstractMissionResource?
            if (mission != null) {
                // When the extra is missing or null, neither this field nor the view model's
                // mission gets set.
                this.mission = mission
                viewModel.setMission(mission)
            }
        }
        initToolbar()
    }

}
