/*
 * Drives the account-creation screen. It reads the host passed by newIntent, wires the form
 * inputs, terms link, newsletter label and social buttons, and forwards what the user enters to
 * SignupCreateAccountViewModel. The view model answers through observed LiveData, which enables
 * the submit button, colours the password-strength separators, marks field errors, shows error
 * banners or opens the welcome screen through the injected SignupViewModel. handleIntent assigns
 * context, host and inputPairs, which the listeners and observers read later. The loading state
 * starts on submit and is reset by the failure, validation-error and account-created observers.
 */
package com.calvomex.features.profile.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import androidx.core.content.ContextCompat
import app.core.extensions.addAfterTextChangedListener
import app.core.extensions.withColor
import app.core.extensions.applyErrorState
import app.core.extensions.getAccentColorHex
import app.core.extensions.hideKeyboard
import app.core.extensions.onClick
import app.core.extensions.escapeHtml
import app.core.extensions.setupActionBar
import app.core.extensions.toSpanned
import app.ui.binding3.SignUpFormBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import social.signin.SocialAuthHelper
import com.calvomex.profile.signup.SignupConditionsBottomSheetFragment
import common.ui.base.BaseBindingActivity
import com.calvomex.app.R.anim as AppAnimations
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.drawable as Drawables
import network.NetworkStatus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.components.ErrorBanner

/**
 * Realiza el proceso de creación de la cuenta. Presenter: [SignupCreateAccountViewModel]
 */
class SignupCreateAccountActivity :
    BaseBindingActivity<SignUpFormBinding>() {
    companion object {
        const val EXTRA_HOST = "host"

        /**
         * Use this to start the screen, so that EXTRA_HOST is present when handleIntent reads it.
         */
        fun newIntent(context: Context, host: String): Intent =
            Intent(context, SignupCreateAccountActivity::class.java)
                .putExtra(EXTRA_HOST, host)
    }

    /**
     * Used only to open the welcome screen once the account is created.
     */
    private val presenter by inject<SignupViewModel>()
    /**
     * Assigned in handleIntent; every use below needs that to have run first, or the lateinit read
     * throws.
     */
    private lateinit var context: Context
    private val viewModel by viewModel<SignupCreateAccountViewModel>()
    /**
     * Assigned only when the intent has extras; a missing EXTRA_HOST value becomes an empty
     * string. Without extras it stays unassigned, and submitting or a social result would throw.
     */
    private lateinit var host: String
    /**
     * Each input is paired with the layout whose error state is cleared when that input changes;
     * the list is filled in handleIntent.
     */
    private var inputPairs: ArrayList<Pair<TextInputEditText, TextInputLayout>> = arrayListOf()

    override fun initListeners() {
        binding.loadButton.onClick { submitSignup() }

        // Every keystroke revalidates the whole form, not just the edited field, and then clears
        // the error on that pair's layout.
        inputPairs.forEach { pair ->
            pair.first.addAfterTextChangedListener {
                validateForm()
                pair.second.applyErrorState(context, false)
            }
        }

        binding.txtConditions.onClick {
            val bottomSheetDialogFragment = SignupConditionsBottomSheetFragment()
            bottomSheetDialogFragment.show(supportFragmentManager, bottomSheetDialogFragment.tag)
        }

        // Tapping the label toggles the checkbox, so it acts like part of the checkbox.
        binding.txtCheckboxNewsletter.onClick {
            binding.checkBox.isChecked = !binding.checkBox.isChecked
        }

        binding.layoutButtonsSocial.facebookIcon.onClick { socialAuthHelper.launchFacebookSignIn() }
        binding.layoutButtonsSocial.googleIcon.onClick { socialAuthHelper.launchGoogleAuthentication() }
    }

    private fun hideLoading() {
        binding.loadButton.resetLoader()
    }

    private fun showLoading() {
        binding.loadButton.startLoading()
    }

    /**
     * Inflates the view binding that all the other methods read through binding.
     */
    override fun initViewModel() {
        val v = SignUpFormBinding.inflate(layoutInflater)
        binding = v
    }

    override fun initData() {
        // Each failure stops the button loader before the banner is shown, so the user can submit
        // again.
        viewModel.failure.observe(this) { failure ->
            hideLoading()
            ErrorBanner(context, window, failure).showWithColor()
        }

        // Each layout takes the error flag from the field named in the state object, as written
        // here.
        viewModel.errorValidationState.observe(this) { errorState ->
            binding.codeLayout.applyErrorState(context, errorState.emailError)
            binding.phoneLayout.applyErrorState(context, errorState.passwordError)
            binding.emailLayout.applyErrorState(context, errorState.firstNameError)
            binding.passwordLayout.applyErrorState(context, errorState.lastNameError)
            hideLoading()
        }
    }

    override fun initViews() {
        // Each separator shows the selected drawable when its rule is met. For example, a long
        // enough password with no uppercase or special character highlights only secondSeparator.
        viewModel.passwordValidationState.observe(this) { passState ->
            binding.thirdSeparator.background =
                when (passState.hasSpecialChar) {
                    true -> ContextCompat.getDrawable(context, Drawables.selectedBackground)
                    false -> ContextCompat.getDrawable(context, Drawables.unselectedBackground)
                }
            binding.secondSeparator.background =
                when (passState.hasEnoughChars) {
                    true -> ContextCompat.getDrawable(context, Drawables.selectedBackground)
                    false -> ContextCompat.getDrawable(context, Drawables.unselectedBackground)
                }
            binding.fourthSeparator.background =
                when (passState.hasUppercase) {
                    true -> ContextCompat.getDrawable(context, Drawables.selectedBackground)
                    false -> ContextCompat.getDrawable(context, Drawables.unselectedBackground)
                }
        }

        viewModel.formValidationState.observe(this) {
            // While a request is loading, validation results are ignored, so typing cannot
            // re-enable the button mid-request.
            if (!binding.loadButton.isLoading()) {
                binding.loadButton.isEnabled = it.isValid
            }
        }

        viewModel.accountCreated.observe(this) {
            hideLoading()
            presenter.openWelcome(context)
        }
    }

    private fun setupToolbarAndText() {
        setupActionBar(binding.toolbar, AppAttributes.toolbarBackground, AppAttributes.toolbarTitle, true, false)
        // The button starts disabled until the first valid formValidationState arrives.
        binding.loadButton.isEnabled = false
        // Joins the conditions text and the escaped know-more text, coloured with the accent
        // colour, into HTML, then renders it as a Spanned.
        binding.txtConditions.text = "${getString(AppStrings.signupConditions)} ${getString(AppStrings.common_know_more).escapeHtml().withColor(context.getAccentColorHex(true))}".toSpanned()
    }

    private fun submitSignup() {
        // Moves focus to the separator so that no text field keeps focus while the keyboard is
        // hidden.
        binding.firstSeparator.requestFocus()
        hideKeyboard()
        showLoading()

        // Sends the newsletter choice along with the fields; validateForm below sends the same
        // fields without it.
        viewModel.submitForm(
                host,
                binding.emailInput.text.toString(),
                binding.passwordInput.text.toString(),
                binding.nameInput.text.toString(),
                binding.phoneInput.text.toString(),
                binding.checkBox.isChecked
        )
    }

    private fun validateForm() {
        viewModel.validateForm(
                binding.emailInput.text.toString(),
                binding.passwordInput.text.toString(),
                binding.nameInput.text.toString(),
                binding.phoneInput.text.toString()
        )
    }

    override fun onBackPressed() {
        finish()
        overridePendingTransition(AppAnimations.enterAnim, AppAnimations.exitAnim)
    }

    /**
     * Registered back callbacks take precedence; otherwise the local onBackPressed finishes with
     * the custom animation. Returning true marks the Up navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (onBackPressedDispatcher.hasEnabledCallbacks()) onBackPressedDispatcher.onBackPressed() else onBackPressed()
        return true
    }

    private fun showNoNetworkError() {
        hideLoading()
        // The loader is always reset, but the banner appears only when there is no internet
        // connection.
        if (!NetworkStatus.hasInternet(context)) ErrorBanner(context, window, getString(AppStrings.common_no_network_error)).showWithColor()
    }

    /**
     * Built when the activity is constructed, with onSocialLoginResult as the callback for both
     * providers.
     */
    private val socialAuthHelper = SocialAuthHelper(this, ::onSocialLoginResult)

    private fun onSocialLoginResult(authResult: SocialAuthHelper.AuthResult) {
        // A token is required for both Google and Facebook signup; an unsuccessful result or a
        // null token falls to the network-error path.
        if (authResult.success && authResult.token != null) {
            when (authResult.type) {
                SocialAuthHelper.Provider.GOOGLE -> viewModel.signupWithGoogle(authResult.token!!, host)
                SocialAuthHelper.Provider.FACEBOOK -> viewModel.signupWithFacebook(authResult.token!!, host)
                else -> print("")
            }
        } else {
            showNoNetworkError()
        }
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        context = this
        setupToolbarAndText()
        intent.extras?.let {
            host = it.getString(EXTRA_HOST).orEmpty()
        }

        // Only email and password are capped at the view model's maximum length; phone and name
        // are not limited here.
        binding.emailInput.filters = arrayOf(InputFilter.LengthFilter(viewModel.maxInputLength))
        binding.passwordInput.filters = arrayOf(InputFilter.LengthFilter(viewModel.maxInputLength))

        inputPairs = arrayListOf(
                binding.emailInput to binding.emailLayout,
                binding.phoneInput to binding.phoneLayout,
                binding.passwordInput to binding.passwordLayout,
                binding.nameInput to binding.codeLayout
        )
    }
}
