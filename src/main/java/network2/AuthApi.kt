/*
 * Retrofit endpoints that obtain or renew OAuth2 tokens and run signup-related checks. Every
 * method takes its address via @Url: an absolute address replaces the base URL, and a relative one
 * resolves against it. Methods returning OAuth2TokenResponse throw HttpException on a non-2xx
 * status. Those returning Response<Unit> hand the status back to the caller instead, though
 * network failures still throw IOException.
 */
package network2

import com.calvomex.api.models.CheckExistingFreelancerSignupWorkflowRequest
import com.calvomex.api.models.OAuth2TokenRequest
import com.calvomex.api.models.OAuth2TokenRequestFromAccessTokenRequest
import com.calvomex.api.models.OAuth2TokenRequestFromJwtRequest
import com.calvomex.api.models.OAuth2TokenRequestFromServerAuthCodeRequest
import com.calvomex.api.models.OAuth2TokenResponse
import com.calvomex.api.models.ResetPasswordRequest
import com.calvomex.api.models.SignupRequest
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface AuthApi {
    @POST
    suspend fun exchangeAccessToken(
        @Url url: String,
        @Body request: OAuth2TokenRequestFromAccessTokenRequest,
    ): OAuth2TokenResponse

    @POST
    suspend fun signUp(
        @Url url: String,
        @Body request: SignupRequest,
    ): OAuth2TokenResponse

    /**
     * This method is not suspend, so the returned Call sends nothing until execute() or enqueue()
     * runs. That lets blocking code outside a coroutine get a token; fetchToken is the suspend
     * form of the same request.
     */
    @POST
    fun requestToken(
        @Url url: String,
        @Body request: OAuth2TokenRequest,
    ): Call<OAuth2TokenResponse>

    @POST
    suspend fun fetchToken(
        @Url url: String,
        @Body request: OAuth2TokenRequest,
    ): OAuth2TokenResponse

    /**
     * Only the status matters here; the Unit body is discarded.
     */
    @POST
    suspend fun checkExistingSignup(
        @Url url: String,
        @Body request: CheckExistingFreelancerSignupWorkflowRequest,
    ): Response<Unit>

    @POST
    suspend fun resetPassword(
        @Url url: String,
        @Body request: ResetPasswordRequest,
    ): Response<Unit>

    @POST
    suspend fun exchangeJwt(
        @Url url: String,
        @Body request: OAuth2TokenRequestFromJwtRequest,
    ): OAuth2TokenResponse

    @POST
    suspend fun exchangeAuthCode(
        @Url url: String,
        @Body request: OAuth2TokenRequestFromServerAuthCodeRequest,
    ): OAuth2TokenResponse

    /**
     * It uses the same request type as exchangeAccessToken, so the two differ only in the address
     * the caller passes.
     */
    @POST
    suspend fun refreshAccessToken(
        @Url url: String,
        @Body request: OAuth2TokenRequestFromAccessTokenRequest,
    ): OAuth2TokenResponse

    /**
     * It shares its request type with exchangeAuthCode, so only the address tells the two apart.
     */
    @POST
    suspend fun exchangeServerAuthCode(
        @Url url: String,
        @Body request: OAuth2TokenRequestFromServerAuthCodeRequest,
    ): OAuth2TokenResponse
}
