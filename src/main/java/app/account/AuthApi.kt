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
     * grantType is a parameter rather than fixed, so this one call can serve different OAuth2
     * grant types.
     */
    suspend fun loginWithCredentials(
        identifier: String,
        password: String,
        tenantCode: String,
        countryCode: String,
        isQrLogin: Boolean,
        grantType: String
    ): StateData<OAuth2TokenResponse>

    suspend fun loginWithPin(pin: String): StateData<OAuth2TokenResponse>

    suspend fun loginWithSocialToken(token: String): StateData<OAuth2TokenResponse>

    suspend fun exchangeAuthCode(
        authCode: String,
        redirectUri: String
    ): StateData<OAuth2TokenResponse>

    suspend fun verifyOtp(challengeId: String, otp: String): StateData<OAuth2TokenResponse>

    /**
     * Takes no token argument, so the caller's identity comes from outside this call.
     */
    suspend fun fetchCurrentUser(): StateData<User>

    suspend fun refreshToken(refreshToken: String): StateData<OAuth2TokenResponse>

    /**
     * Success carries only EmptyResource, so callers learn the outcome from the StateData alone.
     */
    suspend fun revokeToken(token: String): StateData<EmptyResource>

    suspend fun registerWithCode(email: String, code: String): StateData<OAuth2TokenResponse>

    suspend fun deleteAccount(accountId: String): StateData<EmptyResource>
}
