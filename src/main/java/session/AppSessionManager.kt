package session

import com.calvomex.api.models.Profile
import com.calvomex.api.models.Resource
import com.calvomex.api.models.User
import java.util.Locale
import kotlinx.coroutines.flow.SharedFlow
import okhttp3.Headers

/**
 * TokenAuthenticator reads apiConfiguration credentials and resource from this. On a rejected
 * refresh it calls setSessionDisconnected(true) and then clearSession().
 */
interface AppSessionManager {

    /**
     * Build a collection of headers with the current credentials
     */
    val headers: Headers

    val isSessionValid: Boolean

    /**
     * Get the session API configuration
     */
    val apiConfiguration: ApiConfiguration

    val isTokenValid: Boolean

    /**
     * Whether current application is authenticated
     */
    val isAuthenticated: Boolean

    /**
     * Get user profile
     */
    var profile: Profile

    /**
     * User object wrapper
     */
    var user: User
    /**
     * User object as a flow
     */
    val userFlow: SharedFlow<User>

    /**
     * resource supplies the authentication link that token refresh posts to.
     */
    var resource: Resource

    /**
     * The country codes the user may pick, comma-separated
     */
    val availableCountries: String?

    /**
     * Get or set application locale
     */
    var locale: Locale

    /**
     * The deep link waiting to be opened, if any
     */
    val pendingDeepLink: String?

    /**
     * Init authentication data from existing config in prefs
     * Restore the last known authentication items
     */
    fun initAuthenticationFromPrefs(shouldClearOnError: Boolean = true)

    /**
     * Save user credentials
     */
    fun saveTokens(accessToken: String, refreshToken: String)

    /**
     * Store and save the new access token
     */
    fun setAccessToken(accessToken: String)

    /**
     * Keep a deep link to open, or clear it with null
     */
    fun setPendingDeepLink(deepLink: String?)

    /**
     * Test if the app is alsready initialized
     */
    fun isInitialized(): Boolean

    /**
     * Set the crash reports' user id from the connected user
     */
    fun clearAuthentication()

    /**
     * Set and save the connected user
     */
    fun initUser(user: User)

    /**
     * Set and save the connected profile and its user
     */
    fun initProfile(profile: Profile)

    /**
     * Set session disconnected state
     */
    fun setSessionDisconnected(isDisconnected: Boolean)

    /**
     * Clear user session
     */
    fun clearSession()

    /**
     * Get application version code
     */
    val appVersionCode: Int

    /**
     * Clear user data
     */
    fun clearUserData()

}
