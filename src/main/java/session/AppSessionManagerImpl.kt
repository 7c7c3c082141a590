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
import hn.u_2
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
     * currentLocale has no default: getLocale() and headers throw
     * UninitializedPropertyAccessException until setLocale() has been called.
     */
    private lateinit var userConnected: User
    private lateinit var profileConnected: Profile
    private lateinit var currentLocale: Locale

    /**
     * A MutableSharedFlow with no replay: a collector that subscribes after initUser() never
     * receives earlier users.
     */
    override val userFlow = MutableSharedFlow<User>()
    /**
     * Starts true, so isSessionValid() stays true until setSessionDisconnected(false) is called.
     */
    private var ready: Boolean = true

    // Stored Ids and URLs
    private var registry: Resource? = null
    private var userIdForAnalytics: String? = null


    init {
        // Restore the saved tokens into the API configuration
        initAuthenticationFromPrefs()

        //Generate device id
        if (storageService.deviceId.isNullOrEmpty()) {
            val deviceId = UUID.randomUUID().toString()

            Timber.f("Generate device id : $deviceId")
            storageService.deviceId = deviceId
        }

        // define shared device id
        apiConfiguration.deviceId = storageService.deviceId
    }

    /**
     * Reads the persisted tokens, not the in-memory credentials, so this can be true while
     * isAuthenticated() is false.
     */
    override fun isInitialized(): Boolean {
        val refreshToken = storageService.refreshToken
        val accessToken = storageService.accessToken
        return !accessToken.isNullOrEmpty() &&
            !refreshToken.isNullOrEmpty()
    }

    private fun deleteSession() {
        Timber.f("Delete session")

        // In-memory credentials are cleared first, so no request made from here on carries the old
        // tokens.
        apiConfiguration.credentials.clear()
        storageService.clearSession()

        // Runs on a detached scope and is not awaited: deleteSession() returns before this call
        // finishes.
        CoroutineScope(Dispatchers.Default).launch(Dispatchers.Default) {
            FirebaseMessaging.getInstance().l()
        }
    }

    override fun clearSession() {
        Timber.f("Disconnect")
        deleteSession()
        //Give a push intent to start activity to clean up current activity stack
        val loginIntent = Intent()
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .setClass(applicationContext, loginActivityClass)
        applicationContext.startActivity(loginIntent)
    }

    override fun isTokenValid(): Boolean {
        // Checks memory only. Unlike the user and profile getters, it never falls back to storage.
        return apiConfiguration.credentials.hasTokens() && hasUserAndProfile()
    }

    override val user: User
        get() {
            // Restored from storage on first read. If storage is empty too, the return below
            // throws UninitializedPropertyAccessException.
            if (!::userConnected.isInitialized) {
                Timber.i("User is null in AppSessionManager")
                val userSav = storageService.user
                if (userSav != null) {
                    userConnected = userSav
                } else {
                    Timber.i("User is null in storage")
                }
            }
            return userConnected
        }

    override fun initUser(user: User) {
        Timber.f("initUser")
        // Assigned before initUserIdForAnalytics(), which returns early while userConnected is
        // unset.
        userConnected = user
        storageService.user = user
        initUserIdForAnalytics()

        // Each call emits from its own coroutine, so the caller does not suspend. Two quick calls
        // may emit out of order.
        CoroutineScope(Dispatchers.Default).launch(Dispatchers.Default) {
            userFlow.emit(user)
        }
    }

    override fun saveTokens(accessToken: String, refreshToken: String) {
        Timber.f("Save authentication")
        apiConfiguration.credentials.setTokens(accessToken, refreshToken)
        storageService.refreshToken = refreshToken
        storageService.accessToken = accessToken
    }

    override fun setAccessToken(token: String) {
        Timber.f("Save access token")

        // Only the access token changes; the stored refresh token is kept.
        apiConfiguration.credentials.updateAccessToken(token)
        storageService.accessToken = token
    }

    override fun getResource(): Resource {
        val currentRegistry = registry
        if (currentRegistry != null) return currentRegistry
        val storedRegistry = storageService.registry
        return if (storedRegistry != null) {
            Timber.f("Init registry from storage")
            registry = storedRegistry
            storedRegistry
        } else {
            Timber.c("Registry is empty")
            // The empty fallback is not cached, so storage is read again on the next call.
            Resource(arrayOf<ResourceLink>())
        }
    }

    override fun setResource(resource: Resource) {
        Timber.f("Init registry")
        registry = resource
        storageService.registry = resource
    }

    override fun getAppVersionCode(): Int {
        return versionCode
    }

    override fun setSessionDisconnected(ready: Boolean) {
        this.ready = ready
    }

    override fun isSessionValid(): Boolean = ready

    override fun clearUserData() {
        Timber.f("Force reload context")
        // Resets only the activity stack to the main screen. Tokens, user and stored data are
        // kept.
        val loginIntent = Intent()
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .setClass(applicationContext, mainActivityClass)
        applicationContext.startActivity(loginIntent)
    }

    override val profile: Profile
        get() {
            if (!::profileConnected.isInitialized) {
                Timber.i("Profile is null in AppSessionManager")
                val profileSav = storageService.profile
                if (profileSav != null) {
                    profileConnected = profileSav
                } else {
                    Timber.i("Profile is null in storage")
                }
            }
            return profileConnected
        }

    override fun initProfile(profile: Profile) {
        Timber.f("initProfile")
        profileConnected = profile
        storageService.profile = profile
        // The profile's user is also set, which persists it and emits it on userFlow.
        initUser(profile.user)
    }

    private fun hasUserAndProfile(): Boolean {
        return (::userConnected.isInitialized) && (::profileConnected.isInitialized)
    }

    override fun initAuthenticationFromPrefs(shouldClearOnError: Boolean) {
        Timber.f("Init authentication from prefs")
        try {
            val refreshToken = storageService.refreshToken
            val accessToken = storageService.accessToken
            // Tokens are loaded only as a complete pair. A partial pair leaves the credentials
            // unchanged.
            if (!accessToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty()) {
                apiConfiguration.credentials.setTokens(accessToken, refreshToken)
            }
        } catch (exception: Exception) {
            Timber.d(exception)
            // Clearing on error also starts the login activity.
            if (shouldClearOnError) clearSession()
        }
    }

    override val headers: u_2
        get() = buildHeaders(this.apiConfiguration, getLocale())

    override fun isAuthenticated(): Boolean {
        return apiConfiguration.credentials.hasTokens()
    }

    override fun getLocaleTag(): String? {
        return userIdForAnalytics
    }

    override fun getUserId(): String {
        return countriesAvailable
    }

    override fun getLocale(): Locale {
        return currentLocale
    }

    override fun setLocale(locale: Locale) {
        currentLocale = locale
    }


    override fun setDeviceIdentifier(deviceIdentifier: String?) {
        userIdForAnalytics = deviceIdentifier
    }

    override fun initUserIdForAnalytics() {
        Timber.f("initUserIdForAnalytics")
        if (!::userConnected.isInitialized) {
            Timber.f("user not initialized")
            return
        }

        // User is known to be set here, so this getter never hits storage. A user without a self
        // link sets no id.
        val userSelfLink = user.links.findResource(ResourceLinks.SELF)
        if (userSelfLink != null) crashReportService.setUserId(userSelfLink.href)
    }
}
