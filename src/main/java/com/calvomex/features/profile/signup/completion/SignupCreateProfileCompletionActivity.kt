/*
 * Runs a multi-step signup completion screen. Each step the view model publishes swaps in a new
 * step fragment, retitles the toolbar, updates the progress bar and restyles the bottom buttons.
 * Continue hands control to the active step fragment. Skip asks the view model to advance, and
 * back asks it to retreat, closing the screen when there is no earlier step. A
 * navigationInProgress flag, taken from the step's loader state, blocks back and up navigation
 * while it is set. Keyboard visibility collapses the app bar and swaps the bottom action row for
 * the footer.
 */
package com.calvomex.features.profile.signup.completion

import ui.components.ErrorBanner
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.calvomex.common.ui.components.MaterialButtonLoader
import com.calvomex.features.profile.signup.SignupBaseActivity
import com.calvomex.features.profile.signup.SignupViewModel
import com.calvomex.features.profile.signup.help.SignupHelpBottomSheetFragment
import app.ui.binding3.CollectionDetailBinding
import app.core.extensions.hideKeyboard
import app.core.extensions.onClick
import app.core.extensions.updateVisibility
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import signup.SignupStep

/**
 * Hosts the signup completion flow, showing one step fragment at a time in frame_top.
 */
class SignupCreateProfileCompletionActivity : SignupBaseActivity<CollectionDetailBinding>() {
    companion object {
        /**
         * The intent carries no extras; the first step is chosen by the view model in
         * handleIntent.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SignupCreateProfileCompletionActivity::class.java)
        }
    }

    /**
     * Mirrors displayLoader of the latest step data; while true, back presses are ignored and up
     * navigation reports false.
     */
    private var navigationInProgress = false
    /**
     * Set on each step emission and null until the first one, so a continue tap before then does
     * nothing.
     */
    private var currentStep: SignupStep? = null

    private fun handleBackPress() {
        if (navigationInProgress) return
        // goBack returns false when there is no earlier step, and the activity then finishes.
        val previousStep = viewModel.goBack()
        if (!previousStep) {
            finish()
        }
        // The back animation runs both when the screen closes and when it moves to the previous
        // step.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit)
    }

    // While the keyboard is shown, the close-keyboard bar replaces the bottom actions.
    private fun setBottomActionsVisible(visible: Boolean) {
        binding.linearActions.updateVisibility(!visible)
        binding.linearFooter.updateVisibility(visible)
    }

    private val signupHelper: SignupViewModel by inject()
    private val viewModel: SignupCompletionViewModel by viewModel()

    override fun onBackPressed() {
        handleBackPress()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returning false while loading reports the up press as unhandled.
        if (navigationInProgress) return false
        handleBackPress()
        return true
    }

    override fun initViewModel() {
        val binding = CollectionDetailBinding.inflate(layoutInflater)
        this.binding = binding
    }

    override fun initData() {
        // Each failure shows a banner and stops the action button's loader, so the button can be
        // pressed again.
        viewModel.failure.observe(this) { failure ->
            ErrorBanner(context, window, failure).showWithDefaultColor()
            binding.actionButton.resetLoader()
        }
    }

    override fun initViews() {
        with(binding) {
            viewModel.currentStepData.observe(this@SignupCreateProfileCompletionActivity) { data ->
                currentStep = viewModel.createStepFragment(data.type)
                // replace removes the previous step fragment from frame_top, so only one step is
                // attached at a time.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.frame_top, currentStep as Fragment)
                    .commit()

                binding.appBar.setExpanded(true, true)
                titleText.text = data.title
                progressBar.setProgress(viewModel.progress)

                // For example, step data with displayLoader true hides the up arrow and blocks
                // back until a later emission clears it.
                navigationInProgress = data.displayLoader
                supportActionBar?.setDisplayHomeAsUpEnabled(!data.displayLoader)
                supportActionBar?.setDisplayShowHomeEnabled(!data.displayLoader)
                actionButton.title =
                    if (data.lastStep)
                        context.getString(R.string.finish_btn_title) else context.getString(R.string.common_continue)

                // handle skip button
                tertiaryButton.isVisible = data.displaySkipBtn
                val param = actionButton.layoutParams
                // Only a last step without skip spans the full width; lastStep true with
                // displaySkipBtn false gives MATCH_PARENT, and every other combination gives
                // WRAP_CONTENT.
                if (!data.displaySkipBtn && data.lastStep)
                    param.width = ViewGroup.LayoutParams.MATCH_PARENT else param.width = ViewGroup.LayoutParams.WRAP_CONTENT
                actionButton.layoutParams = param
                actionButton.buttonStyle =
                    if (data.lastStep) MaterialButtonLoader.getPrimaryStyle() else MaterialButtonLoader.getBigSize()

                // Each new step starts with the action row shown and the footer hidden.
                setBottomActionsVisible(false)
                secondaryButton.updateVisibility(viewModel.getCurrentStep().helpSection != null)
            }
            viewModel.stepValid.observe(this@SignupCreateProfileCompletionActivity) {
                actionButton.isEnabled = it
            }
            viewModel.continueEnabled.observe(this@SignupCreateProfileCompletionActivity) {
                // A null value matches neither true nor false, so the loader state is left
                // unchanged.
                when (it) {
                    true -> actionButton.startLoading()
                    false -> actionButton.resetLoader()
                    else -> Unit
                }
            }

            viewModel.finishRequested.observe(this@SignupCreateProfileCompletionActivity) {
                // context is assigned this in handleIntent, which is why the cast to
                // AppCompatActivity holds here.
                signupHelper.openHome(context as AppCompatActivity)
            }
        }
    }

    override fun initListeners() {
        with(binding) {
            // Continue leaves validation and advancing to the step fragment, unlike skip, which
            // calls goNext directly.
            actionButton.onClick {
                hideKeyboard()
                currentStep?.onContinue()
            }
            secondaryButton.onClick {
                // The help section is read at tap time; when the current step has none, no sheet
                // opens.
                viewModel.getCurrentStep().helpSection?.let {
                    SignupHelpBottomSheetFragment(it).also { sheet ->
                        sheet.show(supportFragmentManager, sheet.tag)
                    }
                }
            }
            tertiaryButton.onClick {
                hideKeyboard()
                // Skip advances without running the step fragment's onContinue.
                viewModel.goNext()
            }

            primaryButton.onClick { hideKeyboard() }

            // Keyboard shown collapses the app bar and shows the footer in place of the actions;
            // hidden reverses both.
            KeyboardVisibilityEvent.setEventListener(this@SignupCreateProfileCompletionActivity) { isVisible ->
                binding.appBar.setExpanded(!isVisible)
                setBottomActionsVisible(isVisible)
            }
        }
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // Assigned before the observers fire, since the banner, the button titles and the home
        // navigation all use context.
        context = this
        setupStatusBar(
            binding.toolbar,
            binding.contentLayout,
            binding.header.layout,
            binding.appBar,
            binding.secondaryButton
        )
        startShapeAnimations(
            binding.header.clickableLayout,
            binding.header.expandableLayout,
            binding.header.selectableLayout
        )
        // Loads the first step. The help button is also set here, not only when the step observer
        // fires.
        // A recreated screen (rotation, theme switch) keeps its view model and step, which the
        // observer shows again; going on from it would skip that step, or finish on the last one.
        if (viewModel.currentStepData.value == null) viewModel.goNext()
        binding.secondaryButton.updateVisibility(viewModel.getCurrentStep().helpSection != null)

        // display welcome sheet
        SignupCreateProfileCompletionWelcomeSheetFragment().also { sheet ->
            sheet.show(supportFragmentManager, sheet.tag)
        }
    }
}
