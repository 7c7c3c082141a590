/*
 * Authenticates, registers and loads the current user through the remote API. Each method reads a
 * hypermedia link from the session's resource, builds a request whose client id is the session's
 * API key, and calls AuthApi or ProfileApi with that link's href. The call is wrapped in
 * fetchDataApi on Dispatchers.IO, so results come back as StateData rather than raw responses.
 * Login and signup methods yield an OAuth2TokenResponse, while the reset and existing-signup
 * checks are mapped to EmptyResource.
 */
package app.account

import network2.AuthApi
import network2.ProfileApi
import app.network.api.fetchDataApi
import app.network.api.toEmptyResource
import app.state.StateData
import com.calvomex.api.models.CheckExistingFreelancerSignupWorkflowRequest
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.OAuth2TokenRequest
import com.calvomex.api.models.OAuth2TokenRequestFromAccessTokenRequest
import com.calvomex.api.models.OAuth2TokenRequestFromJwtRequest
import com.calvomex.api.models.OAuth2TokenRequestFromServerAuthCodeRequest
import com.calvomex.api.models.OAuth2TokenResponse
import com.calvomex.api.models.ResetPasswordRequest
import com.calvomex.api.models.SignupRequest
import com.calvomex.api.models.User
import com.calvomex.app.core.data.models.extensions.common.linkAuthentication
import com.calvomex.app.core.data.models.extensions.common.linkAuthenticationApple
import com.calvomex.app.core.data.models.extensions.common.linkAuthenticationFacebook
import com.calvomex.app.core.data.models.extensions.common.linkAuthenticationForSignupFacebook
import com.calvomex.app.core.data.models.extensions.common.linkAuthenticationForSignupGoogle
import com.calvomex.app.core.data.models.extensions.common.linkAuthenticationGoogle
import com.calvomex.app.core.data.models.extensions.common.linkCheckExistingFreelancerSignupWorkflow
import com.calvomex.app.core.data.models.extensions.common.linkCurrentUser
import com.calvomex.app.core.data.models.extensions.common.linkResetPassword
import com.calvomex.app.core.data.models.extensions.common.linkSignUp
import kotlinx.coroutines.Dispatchers
import session.AppSessionManager

/**
 * Implements app.account.AuthApi, named by its full path because the imported network2.AuthApi has
 * the same simple name and is injected here as authenticationApi.
 */
class AccountRepositoryImpl(private val authenticationApi: AuthApi,
                            private val userApi: ProfileApi,
                            private val appSessionManager: AppSessionManager)
    : app.account.AuthApi {
    /**
     * The Facebook access token is exchanged for an OAuth2 token; the third request argument is
     * null because login sends no preferred host.
     */
    override suspend fun loginWithFacebook(accessToken: String): StateData<OAuth2TokenResponse> {
        val linkAuthenticationFacebook = appSessionManager.resource.linkAuthenticationFacebook
        val request = OAuth2TokenRequestFromAccessTokenRequest(accessToken, appSessionManager.apiConfiguration.apiKey, null)

        return fetchDataApi(Dispatchers.IO) { authenticationApi.exchangeAccessToken(linkAuthenticationFacebook.href, request) }
    }

    /**
     * Only this method uses userApi; it reads the current-user link and fetches the User at that
     * href.
     */
    override suspend fun fetchCurrentUser(): StateData<User> {
        val linkUserMe = appSessionManager.resource.linkCurrentUser
        return fetchDataApi(Dispatchers.IO) { userApi.getUser(linkUserMe.href) }
    }

    override suspend fun signUp(firstName: String, lastName: String, email: String, password: String, isNewsletterSubscriber: Boolean, preferredHost: String): StateData<OAuth2TokenResponse> {
        // Here the link lookup and request building run inside the fetchDataApi block, on the IO
        // dispatcher. Most other methods do them in the caller before fetchDataApi starts.
        return fetchDataApi(Dispatchers.IO) {
            val linkSignup = appSessionManager.resource.linkSignUp

            val request = SignupRequest(
                    clientId = appSessionManager.apiConfiguration.apiKey,
                    firstName = firstName,
                    lastName = lastName,
                    email = email,
                    password = password,
                    optOutFromNews = !isNewsletterSubscriber,
                    preferredHost = preferredHost
            )

            // A labelled return is needed because the block has statements before the call; its
            // value is the SignupRequest response that fetchDataApi wraps.
            return@fetchDataApi authenticationApi.signUp(linkSignup.href, request)
        }
    }

    /**
     * An Apple JWT plus the API key is exchanged for an OAuth2 token at the Apple authentication
     * link.
     */
    override suspend fun loginWithApple(jwt: String): StateData<OAuth2TokenResponse> {
        val linkAuthenticationApple = appSessionManager.resource.linkAuthenticationApple
        val request = OAuth2TokenRequestFromJwtRequest(jwt, appSessionManager.apiConfiguration.apiKey)

        return fetchDataApi(Dispatchers.IO) {
            authenticationApi.exchangeJwt(linkAuthenticationApple.href, request)
        }
    }

    override suspend fun checkExistingSignup(email: String): StateData<EmptyResource> {
        // As in signUp, the link is resolved inside the fetchDataApi block rather than before it.
        val res = fetchDataApi(Dispatchers.IO) {
            val linkCheckExistingFreelancerSignupWorkflow = appSessionManager.resource.linkCheckExistingFreelancerSignupWorkflow
            val req = CheckExistingFreelancerSignupWorkflowRequest(email)
            authenticationApi.checkExistingSignup(linkCheckExistingFreelancerSignupWorkflow.href, req)
        }

        // The response is mapped with toEmptyResource, so callers get StateData<EmptyResource>
        // instead of the endpoint's own result type.
        return res.toEmptyResource()
    }

    override suspend fun loginWithPassword(username: String, password: String): StateData<OAuth2TokenResponse> {
        val linkAuthentication = appSessionManager.resource.linkAuthentication
        // This is a resource-owner password grant: the username and password go straight into the
        // token request, along with the API key as client id.
        val request = OAuth2TokenRequest(clientId = appSessionManager.apiConfiguration.apiKey, username = username, password = password, grantType = OAuth2TokenRequest.GrantType.password)

        return fetchDataApi(Dispatchers.IO) { authenticationApi.fetchToken(linkAuthentication.href, request) }
    }

    override suspend fun signUpWithFacebook(accessToken: String, preferredHost: String): StateData<OAuth2TokenResponse> {
        val linkAuthenticationForSignupFacebook = appSessionManager.resource.linkAuthenticationForSignupFacebook
        // The signup variant forwards preferredHost, where loginWithFacebook passes null in the
        // same slot.
        val request = OAuth2TokenRequestFromAccessTokenRequest(accessToken, appSessionManager.apiConfiguration.apiKey, preferredHost)

        // Signup posts to the Facebook signup link through refreshAccessToken, whereas
        // loginWithFacebook uses exchangeAccessToken at a different link.
        return fetchDataApi(Dispatchers.IO) { authenticationApi.refreshAccessToken(linkAuthenticationForSignupFacebook.href, request) }
    }

    override suspend fun resetPassword(email: String): StateData<EmptyResource> {
        val linkResetPassword = appSessionManager.resource.linkResetPassword
        val request = ResetPasswordRequest(email)

        // The reset call's result is also mapped to EmptyResource, so callers only see success or
        // failure through StateData.
        return fetchDataApi(Dispatchers.IO) { authenticationApi.resetPassword(linkResetPassword.href, request) }
                .toEmptyResource()
    }

    /**
     * The Google server auth code and the preferred host are sent to the Google signup link via
     * exchangeAuthCode.
     */
    override suspend fun signUpWithGoogle(serverAuthCode: String, preferredHost: String): StateData<OAuth2TokenResponse> {
        val linkAuthenticationForSignupGoogle = appSessionManager.resource.linkAuthenticationForSignupGoogle
        val request = OAuth2TokenRequestFromServerAuthCodeRequest(serverAuthCode, appSessionManager.apiConfiguration.apiKey, preferredHost)

        return fetchDataApi(Dispatchers.IO) { authenticationApi.exchangeAuthCode(linkAuthenticationForSignupGoogle.href, request) }
    }

    override suspend fun loginWithGoogle(serverAuthCode: String): StateData<OAuth2TokenResponse> {
        val linkAuthenticationGoogle = appSessionManager.resource.linkAuthenticationGoogle
        // Null preferred host slot: login never carries one, unlike signUpWithGoogle.
        val request = OAuth2TokenRequestFromServerAuthCodeRequest(serverAuthCode, appSessionManager.apiConfiguration.apiKey, null)

        // Login uses exchangeServerAuthCode at the Google login link, a different endpoint from
        // the one signUpWithGoogle calls.
        return fetchDataApi(Dispatchers.IO) { authenticationApi.exchangeServerAuthCode(linkAuthenticationGoogle.href, request) }
    }
}
