/*
 * Runs a multi-step profile signup on one screen, where the view model owns the current step and
 * the activity only renders it. Each value from `steps` swaps the step fragment and refreshes the
 * title, progress, navigation and buttons, while `stepValidity` enables whichever forward button
 * is showing. The last step calls `createProfile`: a `failure` shows a banner and re-arms the
 * loading button, and `profileLoaded` hands off to the injected helper. `handleIntent` starts the
 * flow by advancing once if no step exists yet, and `navLocked` makes back and up do nothing on
 * the first step.
 */
package com.calvomex.features.profile.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import androidx.fragment.app.Fragment
import ui.components.ErrorBanner
import com.calvomex.features.profile.signup.help.SignupHelpBottomSheetFragment
import app.ui.binding3.CollectionEditBinding
import app.core.extensions.hideKeyboard
import app.core.extensions.onClick
import app.core.extensions.updateVisibility
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import signupstep.SignupStepView

class SignupCreateProfileActivity : SignupBaseActivity<CollectionEditBinding>() {
    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SignupCreateProfileActivity::class.java)
    }

    /**
     * Mirrors `firstStep` of the shown step; while true, back presses are ignored and up
     * navigation reports itself unhandled, so the screen cannot be left from its first step.
     */
    private var navLocked: Boolean = false

    private val profileHelper: SignupViewModel by inject()
    private val viewModel: SignupCreateProfileViewModel by viewModel()

    fun handleBack() {
        if (navLocked) {
            return
        }

        // `goBack` reports whether an earlier step exists; if not, the screen finishes, and the
        // back transition is applied either way.
        val hasPrevious = viewModel.goBack()
        if (!hasPrevious) {
            finish()
        }

        overridePendingTransition(R.anim.back_enter, R.anim.back_exit)
    }

    override fun initListeners() {
        binding.actionButton.onClick {
            hideKeyboard()
            viewModel.goNext()
        }

        binding.secondaryButton.onClick {
            // Opens help only when the current step has a help section; otherwise the tap does
            // nothing, and `initViews` hides the button in that case.
            viewModel.currentStep.helpSection?.let {
                val fragment = SignupHelpBottomSheetFragment(it)
                fragment.show(supportFragmentManager, fragment.tag)
            }
        }

        binding.loadingButton.onClick {
            hideKeyboard()
            // The loader is started before the request so that the `failure` observer can reset it
            // if the request fails.
            binding.loadingButton.startLoading()
            viewModel.createProfile()
        }

        // Collapse the app bar while the keyboard is shown
        KeyboardVisibilityEvent.setEventListener(this) {
            binding.appBar.setExpanded(!it)
        }
    }

    override fun initViewModel() {
        // The other init methods read `binding`, so they need this assignment to have run first.
        binding = CollectionEditBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewModel.failure.observe(this) { error ->
            ErrorBanner(context, window, error).showWithColor()
            // Resetting the loader lets the user tap create again after an error.
            binding.loadingButton.resetLoader()
        }
    }

    override fun initViews() {
        viewModel.steps.observe(this) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_top, viewModel.createStepView(it.type, binding.linearDetails) as Fragment)
                .commit()
            binding.appBar.setExpanded(true, true)
            binding.titleText.text = viewModel.currentTitle
            binding.progressBar.setProgress(viewModel.progressPercent)

            navLocked = it.firstStep
            supportActionBar?.setDisplayHomeAsUpEnabled(!it.firstStep)
            supportActionBar?.setDisplayShowHomeEnabled(!it.firstStep)

            // Exactly one forward button is visible: on the last step it is the create button, and
            // otherwise it is the next button.
            binding.loadingButton.updateVisibility(it.lastStep)
            binding.actionButton.updateVisibility(!it.lastStep)
            binding.secondaryButton.updateVisibility(viewModel.currentStep.helpSection != null)

            // Category steps auto-size the title between the min and max dimensions in 1px steps;
            // other steps switch auto-size off and set the max size explicitly, because the
            // auto-size setting would otherwise carry over from a category step.
            if (it.type == SignupStepView.Step.CATEGORY) {
                binding.titleText.setAutoSizeTextTypeUniformWithConfiguration(
                    resources.getDimension(R.dimen.title_min_text_size).toInt(),
                    resources.getDimension(R.dimen.title_max_text_size).toInt(),
                    1,
                    TypedValue.COMPLEX_UNIT_PX,
                )
            } else {
                binding.titleText.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
                binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_max_text_size))
            }
        }

        viewModel.stepValidity.observe(this) {
            binding.actionButton.isEnabled = it
            // The create button follows validity only on the last step; on earlier steps it stays
            // hidden and keeps its state.
            if (viewModel.currentStep.lastStep) {
                binding.loadingButton.isEnabled = it
            }
        }

        viewModel.profileLoaded.observe(this) {
            profileHelper.openCompletionPreview(this)
        }

        viewModel.categorySelected.observe(this) {
            binding.appBar.setExpanded(true)
            binding.scrollView.scrollTo(0, 0)
        }
    }

    override fun onBackPressed() {
        handleBack()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returning false tells the system that up navigation was not handled.
        if (navLocked) {
            return false
        }

        handleBack()
        return true
    }

    override fun handleIntent(bundle: Bundle?, intent: Intent) {
        // `context` is set here and is later used by the error banner in `initData`.
        context = this
        setupStatusBar(
            binding.toolbar,
            binding.contentLayout,
            binding.header.layout,
            binding.appBar,
            binding.secondaryButton,
        )
        startShapeAnimations(
            binding.header.clickableLayout,
            binding.header.expandableLayout,
            binding.header.selectableLayout,
        )
        // The create button starts disabled until `stepValidity` reports a valid last step.
        binding.loadingButton.isEnabled = false
        // A recreated screen (rotation, theme switch) keeps its view model and step, which the
        // steps observer shows again; going on from it would skip that step, or pass the last one.
        if (viewModel.steps.value == null) viewModel.goNext()
        // Sets the help button for the current step right away instead of waiting for the steps
        // observer.
        binding.secondaryButton.updateVisibility(viewModel.currentStep.helpSection != null)
    }
}
