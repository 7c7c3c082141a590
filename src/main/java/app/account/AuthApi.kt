/*
 * Declares suspending authentication calls that each return a StateData wrapper: every password,
 * Google, Apple or Facebook sign-up or login yields an OAuth2TokenResponse, fetchCurrentUser
 * yields a User, and resetPassword and checkExistingSignup carry only an EmptyResource.
 */
package app.account

import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.OAuth2TokenResponse
import com.calvomex.api.models.User
import app.state.StateData

/**
 * Contract for auth endpoints.
 * All functions suspend and return [StateData].
 */
interface AuthApi {
    /**
     * isNewsletterSubscriber is sent inverted, as the request's opt-out from news.
     */
    suspend fun signUp(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        isNewsletterSubscriber: Boolean,
        preferredHost: String
    ): StateData<OAuth2TokenResponse>

    suspend fun loginWithGoogle(serverAuthCode: String): StateData<OAuth2TokenResponse>

    suspend fun loginWithApple(jwt: String): StateData<OAuth2TokenResponse>

    suspend fun loginWithPassword(
        username: String,
        password: String
    ): StateData<OAuth2TokenResponse>

    /**
     * Unlike loginWithGoogle, this takes a preferredHost, as signUp and signUpWithFacebook also
     * do.
     */
    suspend fun signUpWithGoogle(serverAuthCode: String, preferredHost: String): StateData<OAuth2TokenResponse>

    suspend fun fetchCurrentUser(): StateData<User>

    suspend fun loginWithFacebook(accessToken: String): StateData<OAuth2TokenResponse>

    /**
     * The payload is EmptyResource, so no data beyond the StateData wrapper comes back.
     */
    suspend fun resetPassword(email: String): StateData<EmptyResource>

    suspend fun signUpWithFacebook(accessToken: String, preferredHost: String): StateData<OAuth2TokenResponse>

    suspend fun checkExistingSignup(email: String): StateData<EmptyResource>
}
