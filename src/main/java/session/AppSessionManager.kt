package session

import an.q_2
import com.calvomex.api.models.Profile
import com.calvomex.api.models.Resource
import com.calvomex.api.models.User
import hn.u_2
import java.util.Locale

/**
 * TokenAuthenticator reads apiConfiguration credentials and resource from this. On a rejected
 * refresh it calls setSessionDisconnected(true) and then clearSession().
 */
interface AppSessionManager {

    /**
     * Build a collection of headers with the current credentials
     */
    val headers: u_2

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
    val userFlow: q_2<User>

    /**
     * resource supplies the authentication link that token refresh posts to.
     */
    var resource: Resource

    /**
     * The user ID of logged in user
     */
    val userId: String?

    /**
     * Get or set application locale
     */
    var locale: Locale

    /**
     * Get user locale
     */
    val localeTag: String

    /**
     * Init authentication data from existing config in prefs
     * Restore the last known authentication items
     */
    fun initAuthenticationFromPrefs(sessionValid: Boolean = true)

    /**
     * Save user credentials
     */
    fun saveTokens(accessToken: String, refreshToken: String)

    /**
     * Store and save the new access token
     */
    fun setAccessToken(accessToken: String)

    /**
     * Set device identifier
     */
    fun setDeviceIdentifier(deviceIdentifier: String?)

    /**
     * Test if the app is alsready initialized
     */
    fun isInitialized(): Boolean

    /**
     * Clear all stored and savec preferences
     */
    fun clearAuthentication()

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
