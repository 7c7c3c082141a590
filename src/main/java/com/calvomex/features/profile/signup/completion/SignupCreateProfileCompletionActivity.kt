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
import common.ui.base.BaseBindingActivity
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
import steps.SignupStepFragment

/**
 * Hosts the signup completion flow, showing one step fragment at a time in fragmentContainer.
 */
class SignupCreateProfileCompletionActivity : BaseBindingActivity<CollectionDetailBinding>() {
    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, SignupCreateProfileCompletionActivity::class.java)
            return intent
        }
    }

    /**
     * Set from the current step's displayLoader, and blocks back and up navigation while that step
     * is loading.
     */
    private var navigationInProgress = false
    private var currentStep: SignupStepFragment? = null

    private fun handleBackPress() {
        if (navigationInProgress) return
        // A false result means there is no earlier step, so the activity finishes instead.
        val previousStep = viewModel.goBack()
        if (!previousStep) {
            finish()
        }
        // The back animation runs both when stepping back and when finishing.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit)
    }

    // While the keyboard is shown, the close-keyboard bar replaces the bottom actions.
    private fun setBottomActionsVisible(visible: Boolean) {
        binding.layoutBottomActions.updateVisibility(!visible)
        binding.layoutCloseKeyboard.updateVisibility(visible)
    }

    private val signupHelper: SignupViewModel by inject()
    private val viewModel: SignupCompletionViewModel by viewModel()

    override fun onBackPressed() {
        handleBackPress()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false, leaving the navigate-up unhandled, while a step is loading.
        if (navigationInProgress) return false
        handleBackPress()
        return true
    }

    override fun initViewModel() {
        val binding = CollectionDetailBinding.inflate(layoutInflater)
        this.binding = binding
    }

    override fun initData() {
        viewModel.failure.observe(this) { failure ->
            ErrorBanner(context, window, failure).show()
            // Clears the loading state so the user can retry after the error banner.
            binding.btnContinue.resetLoader()
        }
    }

    override fun initViews() {
        with(binding) {
            viewModel.currentStepData.observe(this@SignupCreateProfileCompletionActivity) { data ->
                currentStep = viewModel.createStepFragment(data.type)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, currentStep as Fragment)
                    .commit()

                binding.appBarLayout.setExpanded(true, true)
                txtStepTitle.text = data.title
                progressBar.setProgress(viewModel.progress)

                navigationInProgress = data.displayLoader
                supportActionBar?.setDisplayHomeAsUpEnabled(!data.displayLoader)
                supportActionBar?.setDisplayShowHomeEnabled(!data.displayLoader)
                btnContinue.title =
                    if (data.isLastStep)
                        context.getString(R.string.finish_btn_title) else context.getString(R.string.common_continue)

                // handle skip button
                btnSkip.isVisible = data.isDisplaySkipBtn
                val param = btnContinue.layoutParams
                // The continue button spans the full width only on the last step when there is no
                // skip button. Otherwise it wraps its content.
                if (!data.isDisplaySkipBtn && data.isLastStep)
                    param.width = ViewGroup.LayoutParams.MATCH_PARENT else param.width = ViewGroup.LayoutParams.WRAP_CONTENT
                btnContinue.layoutParams = param
                btnContinue.buttonStyle =
                    if (data.isLastStep) MaterialButtonLoader.primaryStyle() else MaterialButtonLoader.secondaryStyle()

                // A new step starts with the bottom actions shown and the close-keyboard bar
                // hidden.
                setBottomActionsVisible(false)
                btnHelp.updateVisibility(viewModel.currentStep.helpSection != null)
            }
            viewModel.stepValid.observe(this@SignupCreateProfileCompletionActivity) {
                btnContinue.isEnabled = it
            }
            viewModel.continueEnabled.observe(this@SignupCreateProfileCompletionActivity) {
                // A null value leaves the loader in its current state.
                when (it) {
                    true -> btnContinue.onLoading()
                    false -> btnContinue.resetLoader()
                    else -> Unit
                }
            }

            viewModel.finishRequested.observe(this@SignupCreateProfileCompletionActivity) {
                signupHelper.openHome(context as AppCompatActivity)
            }
        }
    }

    override fun bindActions() {
        with(binding) {
            btnContinue.onClick {
                hideKeyboard()
                // Does nothing until the first step has been created.
                currentStep?.onContinue()
            }
            btnHelp.onClick {
                viewModel.currentStep.helpSection?.let {
                    SignupHelpBottomSheetFragment(it).also { sheet ->
                        sheet.show(supportFragmentManager, sheet.tag)
                    }
                }
            }
            btnSkip.onClick {
                hideKeyboard()
                viewModel.goNext()
            }

            btnCloseKeyboard.onClick { hideKeyboard() }

            // While the keyboard is open, the app bar collapses and the close-keyboard bar
            // replaces the bottom actions.
            KeyboardVisibilityEvent.setEventListener(this@SignupCreateProfileCompletionActivity) { isVisible ->
                binding.appBarLayout.setExpanded(!isVisible)
                setBottomActionsVisible(isVisible)
            }
        }
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        setupWindowInsets(this)
        setupHeader(
            binding.toolbar,
            binding.backgroundStatusBar,
            binding.backgroundShape.layoutParent,
            binding.appBarLayout,
            binding.btnHelp
        )
        setupShapeColumns(
            binding.backgroundShape.shapeCol1,
            binding.backgroundShape.shapeCol2,
            binding.backgroundShape.shapeCol3
        )
        // Loads the first step. The help button is also set here, not only when the step observer
        // fires.
        viewModel.goNext()
        binding.btnHelp.updateVisibility(viewModel.currentStep.helpSection != null)

        // display welcome sheet
        SignupCreateProfileCompletionWelcomeSheetFragment().also { sheet ->
            sheet.show(supportFragmentManager, sheet.tag)
        }
    }
}
