/*
 * Runs a refused token refresh end to end against the server started from ApiStandIn. The test
 * signs in with a password grant over a plain Retrofit, drops the refresh token on the server,
 * then calls a protected endpoint through a Retrofit that carries TokenAuthenticator. It checks
 * that the 401 stands, that the tokens are cleared in memory and in storage, and that a login
 * activity starts on a cleared task.
 */
package app.network.api

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.calvomex.app.core.data.models.extensions.common.linkCurrentUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network2.AppInfoApi
import network2.AuthApi
import network2.ProfileApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubs.keystore.KeyStoreTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.calvomex.api.models.OAuth2TokenRequest
import com.calvomex.app.core.data.models.extensions.common.linkAuthentication
import session.testSession
import stubs.api.ApiStandIn

/** A refresh the server refuses signs the user out: job 11's forced logout, against the API stand-in. */
@RunWith(KeyStoreTestRunner::class)
class TokenAuthenticatorTest {

    /**
     * Port 0 leaves the choice of port to the server, which is why the session is built from
     * api.baseUrl rather than from a fixed address.
     */
    private val api = ApiStandIn(port = 0).start()
    private val context: Application = RuntimeEnvironment.getApplication()
    private val session = testSession(context, api.baseUrl + "/")
    private val retrofit = NetworkFactory().createRetrofit(session)

    @After
    fun stop() = api.stop()

    @Test
    fun aRefusedRefreshClearsTheSessionAndOpensTheLoginScreen() = runBlocking {
        // The resource must be loaded first, because both the authentication link and the
        // current-user link used below are read from it.
        session.resource = retrofit.create(AppInfoApi::class.java).getResource()
        val request = OAuth2TokenRequest("client-id", OAuth2TokenRequest.GrantType.password, "freelancer@example.com", "freelancer-pass")
        val tokens = retrofit.create(AuthApi::class.java).fetchToken(session.resource.linkAuthentication.href, request)
        session.saveTokens(tokens.accessToken, tokens.refreshToken)
        assertTrue(session.isAuthenticated)
        // The server drops the session: neither token is held any more.
        api.sessions.remove(tokens.refreshToken)

        // The authenticator gets its AuthApi from the plain retrofit, not from the authenticated
        // Retrofit it is attached to.
        val authenticator = TokenAuthenticator(session, retrofit.create(AuthApi::class.java))
        val authenticated = NetworkFactory().createAuthenticatedRetrofit(session, authenticator)
        val result = fetchDataApi(Dispatchers.IO) {
            authenticated.create(ProfileApi::class.java).getUser(session.resource.linkCurrentUser.href)
        }

        assertEquals(401, result.code)
        // Tokens gone from memory and from storage.
        assertNull(session.apiConfiguration.credentials.accessToken)
        assertNull(session.apiConfiguration.credentials.refreshToken)
        assertFalse(session.isAuthenticated)
        assertFalse(session.isInitialized())
        // The login screen is started on a fresh task.
        val started = shadowOf(context).nextStartedActivity
        assertEquals(Activity::class.java.name, started.component?.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // No session remains on the server after the refused refresh.
        assertTrue(api.sessions.isEmpty())
    }
}
