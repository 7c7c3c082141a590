/*
 * Runs the account-creation screen: it checks the signup form locally, sends either an
 * email/password signup or a Facebook/Google signup, stores the returned tokens, then loads the
 * current user and reports the outcome through LiveData. For the form path, submitForm calls
 * validateForm, which sets formValidationState and passwordValidationState synchronously, so it
 * must run on the main thread. Network results are handled in coroutines on the injected
 * dispatcher and use postValue. A loaded user leads to trackAccountCreated and accountCreated =
 * true. Failures go to the inherited failure LiveData, and form signups also post per-field flags
 * to errorValidationState.
 */
package com.calvomex.features.profile.signup

import app.account.AuthApi
import app.analytics.TrackingService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.ErrorCodes
import com.calvomex.api.models.MobileAppRestriction
import com.calvomex.api.models.OAuth2TokenResponse
import com.calvomex.app.core.data.models.common.Failure
import app.core.extensions.EmailValidator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import com.calvomex.app.R.string as AppStrings
import session.AppSessionManager
import java.util.Locale

class SignupCreateAccountViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val accountRepository: AuthApi,
    private val appSessionManager: AppSessionManager,
    private val trackingService: TrackingService
) : ErrorHandlingViewModel() {

    val maxInputLength = 100

    /**
     * Written with setValue by validatePassword, so it updates as soon as the password is checked.
     */
    val passwordValidationState = MutableLiveData<PasswordValidationViewState>()

    val formValidationState: MutableLiveData<FormValidationViewState> = MutableLiveData()

    /**
     * Only ever posted as true, once a user has been loaded and stored in the session.
     */
    val accountCreated = MutableLiveData<Boolean>()

    /**
     * Tokens are saved before the user fetch starts and are not cleared if that fetch fails; only
     * the failure is posted.
     */
    private fun saveAuthAndLoadUser(authResponse: OAuth2TokenResponse) {
        appSessionManager.saveTokens(authResponse.accessToken, authResponse.refreshToken)

        viewModelScope.launch(dispatcher) {
            val userResponse = accountRepository.fetchCurrentUser()
            if (userResponse.isSuccessStatus) {
                // Assumes a successful response always carries data; a null body would throw here.
                appSessionManager.user = userResponse.data!!

                trackAccountCreated()
                accountCreated.postValue(true)
            } else {
                failure.postValue(Failure(userResponse))
            }
        }
    }

    /**
     * Unlike saveAuthAndLoadUser, a loaded user counts as newly created only when its
     * appRestriction is PENDING_SIGNUP; any other value is posted as a failure with the
     * social-signup error message.
     */
    private fun saveAuthSocialAndLoadUser(authResponse: OAuth2TokenResponse) {
        appSessionManager.saveTokens(authResponse.accessToken, authResponse.refreshToken)

        viewModelScope.launch(dispatcher) {
            val userResponse = accountRepository.fetchCurrentUser()
            if (userResponse.isSuccessStatus) {
                val user = userResponse.data!!
                if (user.appRestriction == MobileAppRestriction.PENDING_SIGNUP) {
                    appSessionManager.user = user
                    trackAccountCreated()
                    accountCreated.postValue(true)
                } else {
                    val failure = Failure(userResponse)
                    failure.withCustomErrorMessage(AppStrings.signupSocialAccountError)
                    // The qualified name is needed because the local val failure shadows the
                    // inherited LiveData.
                    this@SignupCreateAccountViewModel.failure.postValue(failure)
                }
            } else {
                failure.postValue(Failure(userResponse))
            }
        }
    }

    data class PasswordValidationViewState(
        val hasEnoughChars: Boolean,
        val hasUppercase: Boolean,
        val hasSpecialChar: Boolean
    ) {
        val isValid: Boolean
            get() = hasEnoughChars && hasUppercase && hasSpecialChar
    }

    // A valid password has at least 8 characters, an uppercase letter and a special character
    fun validatePassword(password: String): Boolean {
        // Length is measured after trimming, so "  Abc!  " (8 chars, 4 trimmed) fails; submitForm
        // also sends the trimmed password.
        val hasEnoughChars = password.trim().count() >= 8
        // True when lowercasing changes the string, e.g. "abC" becomes "abc". Locale.ROOT keeps
        // the mapping independent of the device locale.
        val hasUppercase = password.lowercase(Locale.ROOT) != password
        // A single character from this set is enough. Digits and spaces are not in it, so
        // "Abcdefg1" fails.
        val hasSpecialChar =
            "[!@~`#£€$%^&*()_+\\-=\\[\\]{};':\"\\\\|,.<>/?]+".toRegex().containsMatchIn(password)

        val passwordValidationViewState =
            PasswordValidationViewState(hasEnoughChars, hasUppercase, hasSpecialChar)

        passwordValidationState.value = passwordValidationViewState
        return passwordValidationViewState.isValid
    }

    fun signupWithFacebook(
        token: String,
        host: String
    ) {
        // A failed signup is posted as a Failure. On success the social check in
        // saveAuthSocialAndLoadUser decides the outcome.
        viewModelScope.launch(dispatcher) {
            val authResponse = accountRepository.signUpWithFacebook(
                token, host
            )

            if (authResponse.isSuccessStatus) {
                saveAuthSocialAndLoadUser(authResponse.data!!)
            } else {
                failure.postValue(Failure(authResponse))
            }
        }
    }

    fun signupWithGoogle(
        code: String,
        host: String
    ) {
        // Same flow as signupWithFacebook, but it passes an authorization code instead of a token.
        viewModelScope.launch(dispatcher) {
            val authResponse = accountRepository.signUpWithGoogle(
                code, host
            )

            if (authResponse.isSuccessStatus) {
                saveAuthSocialAndLoadUser(authResponse.data!!)
            } else {
                failure.postValue(Failure(authResponse))
            }
        }
    }

    fun submitForm(
        host: String,
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        isNewsletterSubscriber: Boolean
    ) {
        // On failure nothing is sent; validateForm has already published which fields are invalid.
        if (!validateForm(firstName, lastName, email, password)) {
            return
        }

        viewModelScope.launch(dispatcher) {
            // Every text field is trimmed before sending. validateForm rejected blank names, so
            // trimmed names are never empty.
            val authResponse =
                accountRepository.signUp(
                    firstName.trim(),
                    lastName.trim(),
                    email.trim(),
                    password.trim(),
                    isNewsletterSubscriber,
                    host
                )

            if (authResponse.isSuccessStatus) {
                saveAuthAndLoadUser(authResponse.data!!)
            } else {
                val failure = Failure(authResponse)

                // Maps server error codes to field flags. The email flag covers both an invalid
                // address and one already in use. These flags are posted before the generic
                // failure.
                errorValidationState.postValue(
                    ErrorValidationViewState(
                        failure.containsError(ErrorCodes.SIGNUP_EMAIL_VALIDATION_ERROR) || failure.containsError(
                            ErrorCodes.SIGNUP_EMAIL_ALREADY_USED_ERROR
                        ),
                        failure.containsError(ErrorCodes.SIGNUP_PASSWORD_VALIDATION_ERROR),
                        failure.containsError(ErrorCodes.SIGNUP_FIRSTNAME_FORBIDDEN_CHAR_ERROR) || failure.containsError(
                            ErrorCodes.SIGNUP_FIRSTNAME_VALIDATION_ERROR
                        ),
                        failure.containsError(ErrorCodes.SIGNUP_LASTNAME_FORBIDDEN_CHAR_ERROR) || failure.containsError(
                            ErrorCodes.SIGNUP_LASTNAME_VALIDATION_ERROR
                        )
                    )
                )
                this@SignupCreateAccountViewModel.failure.postValue(failure)
            }
        }
    }

    /**
     * Fire-and-forget: it launches its own coroutine, so callers do not wait for tracking to
     * finish.
     */
    fun trackAccountCreated() {
        viewModelScope.launch(dispatcher) {
            trackingService.trackEvent(
                TrackingService.TrackingEvent.ACCOUNT_CREATED,
                mapOf()
            )
        }
    }

    fun trackCreateAccountStarted() {
        viewModelScope.launch(dispatcher) {
            // Sent with the start event as the page-source property.
            val properties =
                mapOf(TrackingService.PageSourceProperty.PAGE_SOURCE.value to "app mobile")

            trackingService.trackEvent(
                TrackingService.TrackingEvent.CREATE_ACCOUNT_STARTED,
                properties
            )
        }
    }

    /**
     * Set only on the failure path of submitForm.
     */
    val errorValidationState = MutableLiveData<ErrorValidationViewState>()
    data class ErrorValidationViewState(
        val emailError: Boolean,
        val passwordError: Boolean,
        val firstNameError: Boolean,
        val lastNameError: Boolean
    )

    data class FormValidationViewState(
        val firstNameValid: Boolean,
        val lastNameValid: Boolean,
        val emailValid: Boolean,
        val passwordValid: Boolean
    ) {
        val isValid: Boolean get() = firstNameValid && lastNameValid && emailValid && passwordValid
    }

    fun validateForm(
        firstName: String,
        lastName: String,
        email: String,
        password: String
    ): Boolean {
        // The parameters are non-null Strings, so this acts as isBlank: whitespace-only names are
        // invalid.
        val firstValid = !firstName.isNullOrBlank()
        val lastValid = !lastName.isNullOrBlank()
        // All four checks always run, with no short-circuit, so every field's state is refreshed
        // on each submit.
        val passwordValid = validatePassword(password)
        val emailValid = EmailValidator.isValid(email)

        val errorValidationState =
            FormValidationViewState(firstValid, lastValid, emailValid, passwordValid)
        // The local errorValidationState shadows the property of that name. It holds a
        // FormValidationViewState and goes to formValidationState.
        formValidationState.value = errorValidationState
        return errorValidationState.isValid
    }
}
