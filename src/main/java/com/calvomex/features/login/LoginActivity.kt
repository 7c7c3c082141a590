/*
 * Runs the login screen, offering email and password sign-in, social sign-in through
 * SocialAuthHelper, and signup through a Flutter activity. Every keystroke sends both fields to
 * validateForm, and the resulting validationState turns the login button on or off. The button
 * calls loginFromPassword. The view model's LiveData streams then drive the loader, the error
 * banners, the redirection screens and the jump to home. Flutter signup and workflow recovery both
 * return through signupLauncher. handleIntent sets context and disables the button, and the
 * listeners and observers read that context later.
 */
package com.calvomex.features.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import ui.components.ErrorBanner
import common.ui.base.BaseContextViewModel
import com.calvomex.app.core.flutter.FileChooserProxyActivity
import com.calvomex.app.core.flutter.FlutterScreen
import social.signin.SocialAuthHelper
import social.signin.SocialAuthHelper.Provider
import app.ui.binding.LoginBinding
import app.core.extensions.addAfterTextChangedListener
import app.core.extensions.applyErrorState
import app.core.extensions.hideKeyboard
import app.core.extensions.onClick
import com.calvomex.app.core.flutter.FlutterEngineService
import network.NetworkStatus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import timber.log.Timber
import login.AnimatedIllusActivity

class LoginActivity : AnimatedIllusActivity<LoginBinding>() {

    override fun initViewModel() {
        // The other init methods and handleIntent all read binding, so they depend on it being
        // assigned here.
        binding = LoginBinding.inflate(layoutInflater)
    }

    private val viewModel: LoginViewModel by viewModel()

    /**
     * Registered as a field initializer so the launcher exists before the activity starts.
     * Whatever result code the Flutter screen returns, any session left open is logged out.
     */
    private val signupLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (viewModel.isLoggedIn()) viewModel.logout()
    }

    /**
     * A result counts as success only when success is set and the token is non-null, and the
     * token is sent to the login call matching its provider.
     */
    private fun onSocialLoginResult(result: SocialAuthHelper.AuthResult) {
        val token = result.token
        if (result.success && token != null) {
            Timber.w("onSocialLoginResult success with token not empty")
            // Re-enables the button directly, whatever validationState last reported.
            binding.buttonLoader.isEnabled = true
            when (result.type) {
                Provider.FACEBOOK -> viewModel.loginFacebook(token)
                Provider.GOOGLE -> viewModel.loginGoogle(token)
                Provider.APPLE -> viewModel.loginApple(token)
            }
        } else {
            // Every failure reaches showNoNetworkError, but only Facebook failures are logged. A
            // failure while online therefore just stops the loader and shows no banner.
            if (result.type == Provider.FACEBOOK) {
                Timber.e("onSocialLoginResult error - result.success is false or token is null")
            }
            showNoNetworkError()
        }
    }

    /**
     * Built at field initialization with this activity. Results come back through
     * onSocialLoginResult.
     */
    private val socialAuthHelper = SocialAuthHelper(this, ::onSocialLoginResult)

    private val flutterEngineService: FlutterEngineService by inject()

    override fun initListeners() {
        binding.layoutButtonsSocial.googleIcon.onClick { socialAuthHelper.launchGoogleAuthentication() }
        binding.layoutButtonsSocial.facebookIcon.onClick { socialAuthHelper.launchFacebookSignIn() }
        binding.layoutButtonsSocial.appleIcon.onClick { socialAuthHelper.launchAppleSignIn() }


        binding.buttonLoader.onClick { performLogin() }

        binding.txtForgottenPassword.onClick {
            // Passes along whatever email is typed at that moment, which may be empty.
            service.openForgottenPassword(context, email = binding.emailInput.text.toString())
        }

        binding.txtCreateAccount.onClick {
            // The file chooser callback is set again before each launch, so the signup screen
            // opens FileChooserProxyActivity. Workflow recovery does the same.
            flutterEngineService.setOnFileChooserOpen {
                startActivity(FileChooserProxyActivity.callingIntent(context))
            }
            signupLauncher.launch(
                flutterEngineService.buildFlutterActivity(
                    context,
                    FlutterScreen.SIGNUP_USER_TYPE_SELECTION,
                    emptyMap()
                )
            )
        }

        // Each change clears this field's error state, then revalidates using the current text of
        // both fields.
        binding.emailInput.addAfterTextChangedListener {
            binding.emailLayout.applyErrorState(context, hasError = false)
            submitCredentials()
        }

        binding.passwordInput.addAfterTextChangedListener {
            binding.passwordLayout.applyErrorState(context, hasError = false)
            submitCredentials()
        }
    }

    override fun initData() {
        viewModel.apply {
            // Shows the error banner only. The input layouts keep their current state.
            failure.observe(this@LoginActivity) { error ->
                ErrorBanner(context, window, error).showWithDefaultColor()
            }

            // CLIENT opens the freelancer-only info screen and NOT_DEFINED opens the
            // undefined-profile signup. The remaining five types all open the user profile for
            // it.user.
            redirectionState.observe(this@LoginActivity) {
                when (it.type) {
                    BaseContextViewModel.RedirectionType.CLIENT -> service.goToFreelancerOnlyInfoScreen(
                        context
                    )
                    BaseContextViewModel.RedirectionType.NOT_DEFINED -> service.openUndefinedProfileSignup(context)
                    BaseContextViewModel.RedirectionType.WAITING_ROOM -> service.openUserProfile(
                        context,
                        it.user
                    )
                    BaseContextViewModel.RedirectionType.WAITING_ROOM_ACCEPTED -> service.openUserProfile(
                        context,
                        it.user
                    )
                    BaseContextViewModel.RedirectionType.WAITING_ROOM_REFUSED -> service.openUserProfile(
                        context,
                        it.user
                    )
                    BaseContextViewModel.RedirectionType.FULL_RESTRICTION -> service.openUserProfile(
                        context,
                        it.user
                    )
                    BaseContextViewModel.RedirectionType.PENDING_SIGNUP_COMPLETION -> service.openUserProfile(
                        context,
                        it.user
                    )
                }
            }

            // Unlike failure, loginErrorMessage also puts both input layouts into their error state.
            loginErrorMessage.observe(this@LoginActivity) {
                showErrorMessage(it)
            }

            // Only true emissions act. The recovery screen gets the email as typed when the value
            // arrives.
            recoverSignupWorkflow.observe(this@LoginActivity) { shouldRecoverWorkflow ->
                if (shouldRecoverWorkflow) {
                    flutterEngineService.setOnFileChooserOpen {
                        startActivity(FileChooserProxyActivity.callingIntent(context))
                    }
                    signupLauncher.launch(
                        flutterEngineService.buildFlutterActivity(
                            this@LoginActivity,
                            FlutterScreen.SIGNUP_WORKFLOW_RECOVERY,
                            mapOf("email" to binding.emailInput.text.toString())
                        )
                    )
                }
            }
        }
    }

    override fun initViews() {
        viewModel.apply {
            // The emitted value is ignored, and any emission opens home in a new task.
            profileLoaded.observe(this@LoginActivity) {
                service.openHomeInNewTask(this@LoginActivity)
            }

            validationState.observe(this@LoginActivity) {
                // This is the only place, besides a social success, where the button gets
                // re-enabled after setupToolbar disables it.
                binding.buttonLoader.isEnabled = it.isValid()
            }

            loading.observe(this@LoginActivity) {
                when (it) {
                    true -> showLoader()
                    false -> hideLoader()
                }
            }
        }
    }

    override fun onBackPressed() {
        finish()
        // Called after finish so the slide animation applies to this activity closing.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_off_down)
    }

    private fun hideLoader() {
        binding.buttonLoader.resetLoader()
    }

    private fun showLoader() {
        binding.buttonLoader.startLoading()
    }

    private fun submitCredentials() {
        viewModel.validateForm(
            email = binding.emailInput.text.toString(),
            password = binding.passwordInput.text.toString()
        )
    }

    private fun showErrorMessage(message: String) {
        binding.emailLayout.applyErrorState(context)
        binding.passwordLayout.applyErrorState(context)
        ErrorBanner(context, window, message).showWithDefaultColor()
    }

    private fun showNoNetworkError() {
        // The loader is always stopped, but the banner appears only when NetworkStatus reports no
        // connectivity.
        hideLoader()
        if (!NetworkStatus.hasNetworkConnectivity(context)) {
            ErrorBanner(context, window, getString(R.string.common_no_network_error)).showWithDefaultColor()
        }
    }

    private fun setupToolbar() {
        setupToolbar(binding.toolbar)
        // Starts disabled. It stays that way until validationState reports a valid form or a
        // social login succeeds.
        binding.buttonLoader.isEnabled = false
    }

    private fun performLogin() {
        // Moving focus to the separator takes it off both inputs before the keyboard is hidden.
        binding.separator.requestFocus()
        context.hideKeyboard()

        viewModel.loginFromPassword(
            binding.emailInput.text.toString(),
            binding.passwordInput.text.toString()
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        // Returning true marks up-navigation as handled after it has gone through the back
        // dispatcher.
        return true
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // Sets the context that the click handlers, banners and service calls in this activity
        // use.
        context = this
        setupToolbar()
    }

    companion object {
        /**
         * Builds an explicit intent for this screen. It adds no extras or flags.
         */
        fun newIntent(context: Context) = Intent(context, LoginActivity::class.java)
    }
}
