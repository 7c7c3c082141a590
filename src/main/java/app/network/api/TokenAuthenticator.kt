/*
 * Handles 401 responses from OkHttp by refreshing the access token with the refresh token. A
 * synchronous refresh-token grant is sent to the session's authentication link. On a 200 carrying
 * an access token, the token is saved and the failed request is rebuilt with it. A 401 or 403 from
 * the refresh call ends the session, and any other outcome returns null. The retry counter goes
 * back to zero on each saved token and on each disconnect.
 */
package app.network.api

import network2.AuthApi
import com.calvomex.api.models.OAuth2TokenRequest
import com.calvomex.app.core.data.models.extensions.common.linkAuthentication
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.io.IOException
import java.net.HttpURLConnection
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.util.concurrent.locks.ReentrantLock
import session.AppSessionManager
import timber.log.Timber

/**
 * Acts only on 401 responses, refreshing the access token and returning the request to retry.
 * Every other case returns null. retryCount is shared by all calls to authenticate() and guarded by
 * this object; refreshLock lets one refresh run at a time.
 */
class TokenAuthenticator(
    val appSessionManager: AppSessionManager,
    val authenticationApi: AuthApi
) : Authenticator {

    private var retryCount = 0
    private val maxRetries = 10
    private val refreshLock = ReentrantLock()

    override fun authenticate(route: Route?, response: Response): Request? =
        when {
            response.code == HTTP_UNAUTHORIZED -> {
                Timber.i("Wrong authorization - bad token - call to refresh accessToken")
                try {
                    // The comparison uses the value before the increment, so with maxRetries 10
                    // the values 0 through 10 still refresh. The 12th call since the last reset
                    // (old value 11) disconnects instead.
                    if (synchronized(this) { retryCount++ > maxRetries }) {
                        forceDisconnect()
                        null
                    } else {
                        refreshToken(response)
                    }
                } catch (exception: Exception) {
                    when (exception) {
                        is java.net.UnknownHostException, is java.net.SocketTimeoutException, is java.net.ConnectException -> {
                            // when no network
                            Timber.w(exception)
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

    fun forceDisconnect() {
        Timber.i("Call to forceDisconnect")
        // Resetting here means a later session starts counting refresh attempts from zero again.
        synchronized(this) { retryCount = 0 }
        appSessionManager.setSessionDisconnected(true)
        appSessionManager.clearSession()
    }

    @Throws(IOException::class, InterruptedException::class)
    fun refreshToken(response: Response): Request? {
        val tokenRequest = OAuth2TokenRequest(
            appSessionManager.apiConfiguration.appClientId,
            OAuth2TokenRequest.GrantType.refresh_token,
            null,
            null,
            appSessionManager.apiConfiguration.credentials.refreshToken
        )

        // The refresh request goes to this link from the current session resource, not to a fixed
        // path.
        val url = appSessionManager.resource.linkAuthentication.href

        // tryLock returns at once. The winning thread makes the network call and releases the lock
        // in the finally block, while other threads take the waiting branch below.
        if (refreshLock.tryLock()) { try {
            // If requestToken throws, the lock is still released when this branch ends.
            val apiResponse = authenticationApi.requestToken(url, tokenRequest).execute()

            // A 200 with no body or a null accessToken yields null, so the original request is not
            // retried.
            return if (apiResponse != null && apiResponse.code() == HttpURLConnection.HTTP_OK) {
                val oauthToken = apiResponse.body()
                val accessToken = oauthToken?.accessToken

                // Save the new access token
                if (accessToken != null) {
                    saveAccessToken(accessToken)
                    // The Authorization header on a copy of the failed request is replaced by the
                    // new bearer token.
                    response.request.newBuilder()
                        .header("Authorization", "Bearer $accessToken")
                        .build()
                } else {
                    null
                }
            } else if (apiResponse != null && apiResponse.code() == HttpURLConnection.HTTP_UNAUTHORIZED || apiResponse != null && apiResponse.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                // refresh token is unauthorized or forbiden then disconnect
                Timber.i("Wrong authorization - bad refresh token")
                forceDisconnect()
                null
            } else {
                null
            }
        } finally {
            refreshLock.unlock()
        } } else {
            Timber.d("[TokenAuthenticator] Oauth call already in progress, postpone the next call")
            // Waits for the other refresh to finish, then retries with whatever access token is
            // stored by then.
            refreshLock.lockInterruptibly()
            refreshLock.unlock()
            // This uses whatever access token is stored after the wait. If the other refresh
            // failed, that is still the old token.
            return response.request.newBuilder()
                .header("Authorization", "Bearer ${appSessionManager.apiConfiguration.credentials.accessToken}")
                .build()
        }

    }

    fun saveAccessToken(accessToken: String?) {
        Timber.i("Save the new access token")
        accessToken?.let {
            // Only a non-null token resets the counter, and it does so before the session stores
            // the token.
            synchronized(this) { retryCount = 0 }
            appSessionManager.setAccessToken(it)
        }
    }
}
