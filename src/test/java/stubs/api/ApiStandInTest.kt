package stubs.api

import android.content.Context
import app.network.api.NetworkFactory
import app.network.api.TokenAuthenticator
import app.network.api.fetchDataApi
import app.state.ResultStatus
import com.calvomex.api.models.MobileAppRestriction
import com.calvomex.api.models.OAuth2TokenRequest
import com.calvomex.app.R
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.linkAuthentication
import com.calvomex.app.core.data.models.extensions.common.linkCurrentUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network2.AppInfoApi
import network2.AuthApi
import network2.ProfileApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.testSession

/** The app's own Retrofit APIs, through NetworkFactory, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiStandInTest {

    private val api = ApiStandIn(port = 0).start()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val session = testSession(context, api.baseUrl + "/")
    private val retrofit = NetworkFactory().createRetrofit(session)

    @After
    fun stop() = api.stop()

    private fun login(password: String) = runBlocking {
        val request = OAuth2TokenRequest("client-id", OAuth2TokenRequest.GrantType.password, "freelancer@example.com", password)
        fetchDataApi(Dispatchers.IO) { retrofit.create(AuthApi::class.java).fetchToken(session.resource.linkAuthentication.href, request) }
    }

    @Test
    fun registryThenPasswordLoginThenCurrentUser() = runBlocking {
        session.resource = retrofit.create(AppInfoApi::class.java).getResource()
        val tokens = login("freelancer-pass")
        assertEquals(ResultStatus.SUCCESS, tokens.status)
        session.saveTokens(tokens.data!!.accessToken, tokens.data!!.refreshToken)

        val user = retrofit.create(ProfileApi::class.java).getUser(session.resource.linkCurrentUser.href)
        assertEquals("Ada", user.firstName)
        assertEquals(MobileAppRestriction.NONE, user.appRestriction)
        assertTrue(api.sessions.containsKey(tokens.data!!.refreshToken))
    }

    @Test
    fun aWrongPasswordGivesTheWrongIdentityError() = runBlocking {
        session.resource = retrofit.create(AppInfoApi::class.java).getResource()
        val result = login("not-the-password")
        assertEquals(ResultStatus.ERROR, result.status)
        assertEquals(400, result.error?.statusCode)
        assertEquals(context.getString(R.string.error_wrong_identity), context.getString(Failure(result).resourceMessage))
        assertTrue(api.sessions.isEmpty())
    }

    @Test
    fun aRejectedAccessTokenIsRefreshedAndReplaced() = runBlocking {
        session.resource = retrofit.create(AppInfoApi::class.java).getResource()
        val tokens = login("freelancer-pass").data!!
        session.saveTokens("not-held", tokens.refreshToken)

        val authenticator = TokenAuthenticator(session, retrofit.create(AuthApi::class.java))
        val authenticated = NetworkFactory().createAuthenticatedRetrofit(session, authenticator)
        val user = authenticated.create(ProfileApi::class.java).getUser(session.resource.linkCurrentUser.href)
        assertEquals("Ada", user.firstName)

        val refreshed = session.apiConfiguration.credentials.accessToken
        assertEquals(refreshed, api.sessions.getValue(tokens.refreshToken).accessToken)
        assertNotEquals(tokens.accessToken, refreshed)
        // The old access token is no longer held.
        session.setAccessToken(tokens.accessToken)
        val stale = fetchDataApi(Dispatchers.IO) { retrofit.create(ProfileApi::class.java).getUser(session.resource.linkCurrentUser.href) }
        assertEquals(401, stale.code)
    }
}
