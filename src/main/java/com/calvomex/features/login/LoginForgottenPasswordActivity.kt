/*
 * Lets the user ask for a password reset for an email address, optionally prefilled from the
 * launching intent. The button is enabled only while the field has text. A click validates the
 * address, starts the button loader and calls viewModel.resetPassword. A failure stops the loader
 * and shows an error banner. A reset result waits 500 ms, then opens the email-sent screen through
 * resultLauncher, and a RESULT_OK from that screen closes this one as well.
 */
package com.calvomex.features.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding.EmailVerifyBinding
import app.core.extensions.EmailValidator
import app.core.extensions.addAfterTextChangedListener
import app.core.extensions.applyErrorState
import app.core.extensions.hideKeyboard
import app.core.extensions.onClick
import login.AnimatedIllusActivity
import login.LoginForgottenPasswordViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R.anim as AnimationRes
import ui.components.ErrorBanner

class LoginForgottenPasswordActivity : AnimatedIllusActivity<EmailVerifyBinding>() {

    companion object {
        /**
         * Key for the prefilled address: createIntent writes it and handleIntent reads it back.
         */
        private const val EXTRA_EMAIL = "email"

        fun createIntent(context: Context, email: String): Intent {
            return Intent(context, LoginForgottenPasswordActivity::class.java)
                .putExtra(EXTRA_EMAIL, email)
        }
    }

    private val viewModel: LoginForgottenPasswordViewModel by viewModel()

    /**
     * Registered as a property initializer, so it exists before the activity starts. Any result
     * other than RESULT_OK, such as a back press on the email-sent screen, keeps the user here.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            onBackPressed()
        }
    }

    private fun dismissLoading() {
        binding.buttonLoader.resetLoader()
    }

    private fun refreshButtonState() {
        // This checks only for empty text, not the address format. For example, "a" enables the
        // button, but submitForm then rejects it.
        binding.buttonLoader.isEnabled = !binding.emailInput.text.toString().isNullOrEmpty()
    }

    private fun navigateAfterDelay() {
        dismissLoading()
        service.openForgottenPasswordEmailSentForResult(this, resultLauncher)
    }

    private fun submitForm() {
        binding.separator.requestFocus()
        hideKeyboard()
        // An invalid address shows the error state without starting the loader or sending a
        // request.
        if (EmailValidator.isValid(binding.emailInput.text.toString())) {
            binding.buttonLoader.startLoading()
            viewModel.resetPassword(binding.emailInput.text.toString())
        } else {
            binding.emailLayout.applyErrorState(this)
        }
    }

    private fun initEmailWatcher() {
        // Each edit re-checks the button and clears any error that submitForm set.
        binding.emailInput.addAfterTextChangedListener {
            refreshButtonState()
            binding.emailLayout.applyErrorState(context, false)
        }
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        context = this

        intent.extras?.let {
            binding.run {
                // This runs before setupViews adds the text watcher, so the prefill does not
                // trigger refreshButtonState.
                emailInput.setText(it.getString(EXTRA_EMAIL))
            }
        }

        setupViews()
    }

    private fun setupViews() {
        binding.toolbar.run {
            setupToolbar(this)
        }

        initEmailWatcher()

        // This is needed because the watcher fires only on later edits. Without it, an empty field
        // would leave the button in its default enabled state.
        if (binding.emailInput.text.toString().isNullOrEmpty()) {
            binding.buttonLoader.isEnabled = false
        }
    }

    override fun initListeners() {
        binding.buttonLoader.onClick {
            submitForm()
        }
    }

    override fun initViewModel() {
        // Other hooks read binding, which is assigned only here, so they depend on this hook
        // running first.
        binding = EmailVerifyBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewModel.failure.observe(this) {
            // Resetting the loader makes the button usable again for a retry.
            dismissLoading()
            ErrorBanner(this, this.window, it).showWithColor()
        }
    }

    override fun initViews() {
        viewModel.resetResult.observe(this) {
            // Posted on the input view, so navigation runs on the main thread 500 ms after the
            // result arrives.
            binding.emailInput.postDelayed({
                navigateAfterDelay()
            }, 500L)
        }
    }

    override fun onBackPressed() {
        finish()
        overridePendingTransition(AnimationRes.enterAnim, AnimationRes.exitAnim)
    }

    @Suppress("DEPRECATION")
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
