/*
 * Keeps the signed-in session: tokens in the API configuration's credentials and in storage, plus
 * user, profile, registry and locale held in memory with storage as backup. Construction restores
 * stored tokens and creates a device id if none is stored, then copies it into the API
 * configuration. The user, profile and resource getters read memory first, fall back to storage
 * and cache what they find. Clearing the session wipes credentials and storage and restarts the
 * login activity as a new task.
 */
package session

import android.content.Context
import android.content.Intent
import app.storage.StorageService
import com.google.firebase.messaging.FirebaseMessaging
import com.calvomex.api.models.Profile
import com.calvomex.api.models.Resource
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.User
import com.calvomex.app.core.data.models.extensions.common.findResource
import okhttp3.Headers
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import telemetry.BreadcrumbSink
import timber.log.Timber

/**
 * Implementation of [AppSessionManager].
 *
 * [userFlow] emits every user set on the session so that interested
 * parties can react to it.
 */

class AppSessionManagerImpl(
    private val applicationContext: Context,
    override val apiConfiguration: ApiConfiguration,
    private val storageService: StorageService,
    private val crashReportService: BreadcrumbSink,
    private val loginActivityClass: Class<*>,
    private val mainActivityClass: Class<*>,
    private val versionCode: Int,
    private val countriesAvailable: String
) : AppSessionManager {

    /**
     * Set by initUser or initProfile, or lazily from storage in the getters; hasUserAndProfile
     * checks these fields, not storage.
     */
    private lateinit var userConnected: User
    private lateinit var profileConnected: Profile
    private lateinit var currentLocale: Locale

    override val userFlow = MutableSharedFlow<User>()
    /**
     * Starts true; only setSessionDisconnected changes it and isSessionValid reports it.
     */
    private var ready: Boolean = true

    // Stored Ids and URLs
    private var registry: Resource? = null
    private var deepLink: String? = null


    /**
     * A device id is generated only when storage has none, so once saved the same id is reused on
     * later launches.
     */
    init {
        // Restore the saved tokens into the API configuration
        initAuthenticationFromPrefs()

        //Generate device id
        if (storageService.getDeviceId().isNullOrEmpty()) {
            val deviceId = UUID.randomUUID().toString()

            Timber.i("Generate device id : $deviceId")
            storageService.setDeviceId(deviceId)
        }

        // define shared device id
        apiConfiguration.deviceId = storageService.getDeviceId()
    }

    /**
     * Checks persisted tokens rather than the in-memory credentials, so it can be true before they
     * have been loaded.
     */
    override fun isInitialized(): Boolean {
        val refreshToken = storageService.getRefreshToken()
        val accessToken = storageService.getAccessToken()
        return !accessToken.isNullOrEmpty() &&
            !refreshToken.isNullOrEmpty()
    }

    /**
     * Firebase token deletion runs on a new, unscoped coroutine and is not awaited, so this
     * returns before it finishes.
     */
    private fun deleteSession() {
        Timber.i("Delete session")

        apiConfiguration.credentials.clear()
        storageService.clearSession()

        CoroutineScope(Dispatchers.Default).launch(Dispatchers.Default) {
            FirebaseMessaging.getInstance().deleteToken()
        }
    }

    /**
     * NEW_TASK allows starting from the application context, and CLEAR_TASK removes every existing
     * activity so login becomes the only screen.
     */
    override fun clearSession() {
        Timber.i("Disconnect")
        deleteSession()
        //Give a push intent to start activity to clean up current activity stack
        val loginIntent = Intent()
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .setClass(applicationContext, loginActivityClass)
        applicationContext.startActivity(loginIntent)
    }

    /**
     * Needs a refresh token in memory and both user and profile fields set; reading user or
     * profile first can make it true by loading them from storage.
     */
    override val isTokenValid: Boolean get() {
        return apiConfiguration.credentials.hasRefreshToken && hasUserAndProfile()
    }

    override var user: User
        set(value) = initUser(value)
        get() {
            // If storage has no user either, the return below reads an unset lateinit and throws
            // UninitializedPropertyAccessException.
            if (!::userConnected.isInitialized) {
                Timber.i("User is null in AppSessionManager")
                val userSav = storageService.getUser()
                if (userSav != null) {
                    userConnected = userSav
                } else {
                    Timber.i("User is null in storage")
                }
            }
            return userConnected
        }

    override fun initUser(user: User) {
        Timber.i("initUser")
        userConnected = user
        storageService.setUser(user)
        // clearAuthentication only records the user's self link as a breadcrumb, so it must run
        // after userConnected is set.
        clearAuthentication()

        CoroutineScope(Dispatchers.Default).launch(Dispatchers.Default) {
            // MutableSharedFlow without replay: emit waits for current collectors, and the user is
            // dropped if none is subscribed at that moment.
            userFlow.emit(user)
        }
    }

    override fun saveTokens(accessToken: String, refreshToken: String) {
        Timber.i("Save authentication")
        apiConfiguration.credentials.saveTokens(accessToken, refreshToken)
        storageService.setRefreshToken(refreshToken)
        storageService.setAccessToken(accessToken)
    }

    /**
     * Replaces only the access token; the stored refresh token is kept.
     */
    override fun setAccessToken(token: String) {
        Timber.i("Save access token")

        apiConfiguration.credentials.accessToken = token
        storageService.setAccessToken(token)
    }

    override var resource: Resource
        get() {
        val currentRegistry = registry
        if (currentRegistry != null) return currentRegistry
        val storedRegistry = storageService.getRegistry()
        return if (storedRegistry != null) {
            Timber.i("Init registry from storage")
            registry = storedRegistry
            storedRegistry
        } else {
            // This empty Resource is not cached, so each later read tries storage again.
            Timber.e("Registry is empty")
            Resource(arrayOf<ResourceLink>())
        }
    }

    set(resource) {
        Timber.i("Init registry")
        registry = resource
        storageService.setRegistry(resource)
    }

    override val appVersionCode: Int get() {
        return versionCode
    }

    /**
     * Passing false makes isSessionValid return false until called again with true.
     */
    override fun setSessionDisconnected(ready: Boolean) {
        this.ready = ready
    }

    override val isSessionValid: Boolean get() = ready

    /**
     * Restarts the main activity on a fresh task without touching storage or credentials.
     */
    override fun clearUserData() {
        Timber.i("Force reload context")
        val loginIntent = Intent()
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .setClass(applicationContext, mainActivityClass)
        applicationContext.startActivity(loginIntent)
    }

    override var profile: Profile
        set(value) = initProfile(value)
        get() {
            if (!::profileConnected.isInitialized) {
                Timber.i("Profile is null in AppSessionManager")
                val profileSav = storageService.getProfile()
                if (profileSav != null) {
                    profileConnected = profileSav
                } else {
                    Timber.i("Profile is null in storage")
                }
            }
            return profileConnected
        }

    override fun initProfile(profile: Profile) {
        Timber.i("initProfile")
        profileConnected = profile
        storageService.setProfile(profile)
        // Also resets the user from the profile, which persists it, emits on userFlow and adds the
        // breadcrumb.
        initUser(profile.user)
    }

    private fun hasUserAndProfile(): Boolean {
        return (::userConnected.isInitialized) && (::profileConnected.isInitialized)
    }

    /**
     * Tokens are loaded only when both are non-empty; an exception is logged and clears the
     * session only if shouldClearOnError is true.
     */
    override fun initAuthenticationFromPrefs(shouldClearOnError: Boolean) {
        Timber.i("Init authentication from prefs")
        try {
            val refreshToken = storageService.getRefreshToken()
            val accessToken = storageService.getAccessToken()
            if (!accessToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty()) {
                apiConfiguration.credentials.saveTokens(accessToken, refreshToken)
            }
        } catch (exception: Exception) {
            Timber.d(exception)
            if (shouldClearOnError) clearSession()
        }
    }

    /**
     * Reads locale, which throws if the locale setter has never been called.
     */
    override val headers: Headers
        get() = apiConfiguration.buildHeaders(locale)

    override val isAuthenticated: Boolean get() {
        return apiConfiguration.credentials.hasRefreshToken
    }

    override val pendingDeepLink: String? get() {
        return deepLink
    }

    override val availableCountries: String? get() {
        return countriesAvailable
    }

    override var locale: Locale
        get() = currentLocale
        set(locale) {
        currentLocale = locale
    }


    override fun setPendingDeepLink(deepLink: String?) {
        this.deepLink = deepLink
    }

    override fun clearAuthentication() {
        Timber.i("initUserIdForAnalytics")
        // Returning early here means the user getter below never falls back to storage.
        if (!::userConnected.isInitialized) {
            Timber.i("user not initialized")
            return
        }

        val userSelfLink = user.links.findResource(ResourceLinks.SELF)
        if (userSelfLink != null) crashReportService.addBreadcrumb(userSelfLink.href)
    }
}
