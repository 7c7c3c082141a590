package app.network.api

import network2.AuthApi
import com.calvomex.api.models.OAuth2TokenRequest
import com.calvomex.app.core.data.models.extensions.common.linkAuthentication
import hn.b0_2
import hn.b_2
import hn.d0_2
import hn.f0_2
import java.io.IOException
import java.net.HttpURLConnection
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import session.AppSessionManager
import timber.log.Timber

/**
 * Acts only on 401 responses, refreshing the access token and returning the request to retry.
 * Every other case returns null. retryCount and refreshing are plain fields shared by all calls to
 * a().
 */
class TokenAuthenticator(
    val appSessionManager: AppSessionManager,
    val authenticationApi: AuthApi
) : b_2 {

    private var retryCount = 0
    private var refreshing = false
    private val maxRetries = 10

    override fun a(route: f0_2?, response: d0_2): b0_2? =
        when {
            response.l() == HTTP_UNAUTHORIZED -> {
                Timber.f("Wrong authorization - bad token - call to refresh accessToken")
                try {
                    // With maxRetries 10, refreshes run while retryCount is 0 through 10, so the
                    // twelfth 401 in a row without a saved token disconnects.
                    if (retryCount > maxRetries) {
                        forceDisconnect()
                        null
                    } else {
                        retryCount += 1
                        refreshToken(response)
                    }
                } catch (exception: Exception) {
                    // A failed refresh is logged and gives no retry request. Network errors use a
                    // different log level.
                    when (exception) {
                        is java.net.UnknownHostException, is java.net.SocketTimeoutException, is java.net.ConnectException -> {
                            // when no network
                            Timber.j(exception)
                        }

                        else -> {
                            Timber.d(exception)
                        }
                    }
                    null
                }
            }

            else -> null
        }

    /**
     * Resetting the counter gives the next session a full set of retries.
     */
    fun forceDisconnect() {
        Timber.f("Call to forceDisconnect")
        retryCount = 0
        appSessionManager.setSessionDisconnected(true)
        appSessionManager.clearSession()
    }

    @Throws(IOException::class, InterruptedException::class)
    fun refreshToken(response: d0_2): b0_2? {
        val tokenRequest = OAuth2TokenRequest(
            appSessionManager.apiConfiguration.appClientId,
            OAuth2TokenRequest.GrantType.refresh_token,
            null,
            null,
            appSessionManager.apiConfiguration.credentials.refreshToken
        )

        val url = appSessionManager.resource.linkAuthentication.href

        // Only one refresh call at a time. A concurrent caller takes the waiting branch below.
        if (!refreshing) {
            refreshing = true
            // If requestToken throws, refreshing stays true until the waiting branch resets it.
            val apiResponse = authenticationApi.requestToken(url, tokenRequest).d()
            refreshing = false

            return if (apiResponse != null && apiResponse.b() == HttpURLConnection.HTTP_OK) {
                val oauthToken = apiResponse.a()
                val accessToken = oauthToken?.accessToken

                // Save the new access token
                if (accessToken != null) {
                    saveAccessToken(accessToken)
                    // Rebuilds the failed request with the new bearer token.
                    response.e0().i()
                        .f("Authorization", "Bearer $accessToken")
                        .b()
                } else {
                    refreshing = false
                    null
                }
            } else if (apiResponse != null && apiResponse.b() == HttpURLConnection.HTTP_UNAUTHORIZED || apiResponse != null && apiResponse.b() == HttpURLConnection.HTTP_FORBIDDEN) {
                // refresh token is unauthorized or forbiden then disconnect
                Timber.f("Wrong authorization - bad refresh token")
                refreshing = false
                forceDisconnect()
                null
            } else {
                null
            }
        } else {
            Timber.a("[TokenAuthenticator] Oauth call already in progress, postpone the next call")
            // Waits 500 ms for the other refresh, then retries with whatever access token is
            // stored by then.
            Thread.sleep(500)
            refreshing = false
            return response.e0().i()
                .f("Authorization", "Bearer ${appSessionManager.apiConfiguration.credentials.accessToken}")
                .b()
        }

    }

    fun saveAccessToken(accessToken: String?) {
        Timber.f("Save the new access token")
        accessToken?.let {
            // Saving a token restores the full retry budget.
            retryCount = 0
            appSessionManager.setAccessToken(it)
        }
    }
}
