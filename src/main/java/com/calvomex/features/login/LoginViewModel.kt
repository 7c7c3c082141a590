/*
 * Drives the login screen. Each sign-in method (password, Facebook, Google, Apple) sets loading
 * and calls the auth API on the injected dispatcher. On success it stores the returned tokens
 * through the session manager and loads the user; otherwise it passes the failed result to
 * handleLoginError. Errors reach the view as a localized loginErrorMessage, as a Failure on the
 * inherited failure field, or, for a forbidden password login whose email already has a signup, as
 * the recoverSignupWorkflow flag. Form validation is separate and only publishes a
 * FormValidationViewState for the view to read.
 */
package com.calvomex.features.login

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.OAuth2TokenResponse
import app.account.AuthApi
import com.calvomex.app.core.data.models.common.Failure
import app.core.extensions.EmailValidator
import app.profile.api.ProfileApi
import app.state.StateData
import common.ui.base.BaseContextViewModel
import session.AppSessionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

class LoginViewModel(
    dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val accountRepository: AuthApi,
    private val profileRepository: ProfileApi,
    appSessionManager: AppSessionManager,
) : BaseContextViewModel(dispatcher, accountRepository, profileRepository, appSessionManager) {

    /**
     * Per-field results of validateForm; the form counts as valid only when both fields pass.
     */
    data class FormValidationViewState(val emailValid: Boolean, val passwordValid: Boolean) {
        fun isValid() = emailValid && passwordValid
    }

    val recoverSignupWorkflow = MutableLiveData<Boolean>()
    val loginErrorMessage = MutableLiveData<String>()
    val validationState = MutableLiveData<FormValidationViewState>()

    /**
     * Login and password are both trimmed before sending, and the trimmed login is passed on so
     * that a 403 can start the signup check.
     */
    fun loginFromPassword(login: String, password: String) {
        loading.value = true
        viewModelScope.launch(dispatcher) {
            accountRepository.loginWithPassword(login.trim(), password.trim()).let { result ->
                if (result.isSuccessStatus) {
                    // The non-null assertion relies on a successful result always carrying token
                    // data.
                    saveTokens(result.data!!)
                } else {
                    handleLoginError(result, login.trim())
                }
            }
        }
    }

    fun handleLoginError(
        result: StateData<OAuth2TokenResponse>,
        userEmail: String? = null,
    ) {

        // Only loginFromPassword supplies userEmail, so a 403 from a social login falls through to
        // the next branch.
        if ((result.error?.statusCode == 403) && userEmail != null) {
            // Forbidden for a known login: call the account repository with the login before reporting the error
            viewModelScope.launch(dispatcher) {
                accountRepository.checkExistingSignup(userEmail).also {
                    if (it.isSuccessStatus) {
                        // An existing signup turns the 403 into a prompt to resume signup, and no
                        // error message is posted.
                        recoverSignupWorkflow.value = true
                    } else {
                        loginErrorMessage.value = context.getString(Failure(result).resourceMessage)
                        failure.value = Failure(result)
                    }
                }
            }
        } else if ((result.error?.statusCode == 400) || (result.error?.statusCode == 403)) {
            loginErrorMessage.value = context.getString(Failure(result).resourceMessage)
            failure.value = Failure(result)
        } else {
            failure.value = Failure(result)
        }

        // Runs as soon as a branch is chosen; on the 403 signup-check path it runs before the
        // launched check finishes.
        loading.value = false
    }

    fun loginFacebook(accessToken: String) {
        Timber.i("Login with facebook")
        loading.value = true
        viewModelScope.launch(dispatcher) {
            accountRepository.loginWithFacebook(accessToken).let { result ->
                if (result.isSuccessStatus) {
                    saveTokens(result.data!!)
                } else {
                    Timber.e("Error on facebook login")
                    handleLoginError(result)
                }
            }
        }
    }

    fun loginGoogle(code: String) {
        loading.value = true
        viewModelScope.launch(dispatcher) {
            accountRepository.loginWithGoogle(code).let { result ->
                if (result.isSuccessStatus) {
                    saveTokens(result.data!!)
                } else {
                    handleLoginError(result)
                }
            }
        }
    }

    fun loginApple(accessToken: String) {
        loading.value = true
        viewModelScope.launch(dispatcher) {
            accountRepository.loginWithApple(accessToken).let { result ->
                if (result.isSuccessStatus) {
                    saveTokens(result.data!!)
                } else {
                    handleLoginError(result)
                }
            }
        }
    }

    /**
     * Shared success path of all four login methods; tokens go to the session manager before the
     * inherited loadUser call.
     */
    fun saveTokens(response: OAuth2TokenResponse) {
        appSessionManager.saveTokens(response.accessToken, response.refreshToken)
        loadUser()
    }

    fun isLoggedIn(): Boolean {
        return appSessionManager.isInitialized()
    }

    /**
     * The password is checked untrimmed and only by length, so "abc12 " (six characters) passes,
     * while the email is trimmed before validation.
     */
    fun validateForm(email: String, password: String) {
        val passwordValid = password.length >= 6
        val emailValid = EmailValidator.isValid(email.trim())

        validationState.value = FormValidationViewState(emailValid, passwordValid)
    }

    /**
     * Sets loading without resetting it here, then reinitializes authentication from preferences
     * with false before calling loadCurrentProfile.
     */
    fun logout() {
        loading.value = true
        appSessionManager.initAuthenticationFromPrefs(false)
        loadCurrentProfile()
    }
}
