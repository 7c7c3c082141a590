/*
 * Drives the startup flow: it loads the registry, stores it on the session manager, then asks the
 * version repository whether an upgrade exists and posts a StateAction telling the screen where to
 * navigate. When the registry fails to load, the error is posted to failure and the load is
 * retried on the main looper every splashDelayMillis until it succeeds; only then does the update
 * check run. The same view model also records UTM attribution from push notifications and deep
 * links through the tracking service, and it counts app opens in storage when it is constructed.
 */
package com.calvomex.app.ui.home

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.Resource
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.R
import app.account.AuthApi
import app.analytics.TrackingService
import app.analytics.UtmProperties
import app.appversion.repository.AppVersionRepository
import common.ui.base.BaseContextViewModel
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.get
import referential.ReferentialRepository
import app.core.extensions.toVersionCode
import app.profile.api.ProfileApi
import session.AppSessionManager
import app.storage.StorageService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

class MainViewModel(
    dispatcher: CoroutineDispatcher,
    private val resourceRepository: ReferentialRepository,
    private val appVersionRepository: AppVersionRepository,
    private val accountRepository: AuthApi,
    private val profileRepository: ProfileApi,
    appSessionManager: AppSessionManager,
    private val storageService: StorageService,
    private val trackingService: TrackingService
) : BaseContextViewModel(dispatcher, accountRepository, profileRepository, appSessionManager) {

    /**
     * Delay between registry retries, so a failed load is tried again every three seconds.
     */
    private val splashDelayMillis = 3000L

    /**
     * Observed by the screen; holds the single navigation decision produced by checkForUpdate,
     * posted from the background dispatcher.
     */
    val state = MutableLiveData<StateAction>()

    init {
        Timber.i("init MainViewModel")
        // Runs once per view model instance, so each construction increments the stored count,
        // e.g. 4 becomes 5.
        storageService.setAppOpenCount(storageService.getAppOpenCount() + 1)
    }

    /**
     * Entry point of startup; on success it continues to onRegistryLoaded, and on failure it
     * reports the error and schedules itself again with no retry limit.
     */
    fun loadRegistryAndCheckForUpdate() {
        Timber.i("loadRegistryAndCheckForUpdate")

        viewModelScope.launch(dispatcher) {

            val registryResult = resourceRepository.getRegistry()

            if (registryResult.isSuccessStatus) {

                onRegistryLoaded(registryResult.data!!)

            } else {
                val failureData = Failure(registryResult)
                // Replaces the default no-network text with a waiting message, since the load is
                // retried automatically.
                failureData.withCustomNoNetworkMessage(R.string.common_waiting_for_network_error)

                failure.postValue(failureData)

                // Retry until the registry can be loaded
                Handler(Looper.getMainLooper()).postDelayed({
                    loadRegistryAndCheckForUpdate()
                }, splashDelayMillis)
            }
        }
    }

    private fun onRegistryLoaded(resource: Resource) {
        Timber.i("onLoadRegistry")
        // The registry is stored before checkForUpdate runs, so later screens find it on the
        // session.
        appSessionManager.resource = resource

        checkForUpdate()
    }

    /**
     * Push attribution uses a fixed source and medium; only the campaign varies, taken from the
     * push event type.
     */
    fun trackPushEvent(pushEventType: String) {
        Timber.i("Build utm from push notif")
        trackingService.setUtm(
            UtmProperties(
                utm_source = "customerio",
                utm_medium = "pushnotif",
                utm_campaign = pushEventType
            )
        )
    }

    /**
     * Every branch posts exactly one StateAction, and a failed version call still opens the next
     * screen, so the version check never blocks startup.
     */
    fun checkForUpdate() {
        Timber.i("checkForUpdate")
        viewModelScope.launch(dispatcher) {

            // Compares against the version code derived from this fixed version string.
            val versionResourceWrapper = appVersionRepository.getLastVersion("2.43.0".toVersionCode())

            if (versionResourceWrapper.isSuccessStatus) {

                val resource = versionResourceWrapper.data!!
                if (resource.upgradeAvailable) {
                    Timber.i("Upgrade available")
                    val state = if (resource.mandatory) {
                        StateAction(
                            action = NavigationAction.SHOW_UPDATE_MANDATORY_SCREEN,
                            updateUrl = resource.links[ResourceLinks.UPGRADE].href
                        )
                    } else {
                        // An optional update that was skipped before is not shown again while an
                        // upgrade stays available.
                        if (storageService.isOptionalUpdateSkipped())
                            StateAction(action = NavigationAction.OPEN_NEXT_SCREEN)
                        else
                            StateAction(
                                action = NavigationAction.SHOW_UPDATE_OPTIONAL_SCREEN,
                                updateUrl = resource.links[ResourceLinks.UPGRADE].href
                            )
                    }
                    this@MainViewModel.state.postValue(state)
                } else {
                    Timber.i("Upgrade not available")
                    // Clearing the flag when no upgrade exists lets the next optional release be
                    // offered again.
                    storageService.setOptionalUpdateSkipped(false)

                    this@MainViewModel.state.postValue(StateAction(NavigationAction.OPEN_NEXT_SCREEN))
                }
            } else {
                this@MainViewModel.state.postValue(StateAction(NavigationAction.OPEN_NEXT_SCREEN))
            }
        }
    }

    /**
     * Reads the preferred locale from storage on each access; no value is cached here.
     */
    val storedString: String?
        get() = storageService.getPreferredLocale()

    fun trackDeeplink(url: String) {
        Timber.i("Build utm from deeplink")
        // getQueryParameter returns null for absent keys, so missing UTM parameters are passed on
        // as null.
        val uri = Uri.parse(url)
        trackingService.setUtm(
            UtmProperties(
                utm_source = uri.getQueryParameter("utm_source"),
                utm_medium = uri.getQueryParameter("utm_medium"),
                utm_campaign = uri.getQueryParameter("utm_campaign"),
                utm_term = uri.getQueryParameter("utm_term"),
                utm_content = uri.getQueryParameter("utm_content"),
                fbclid = uri.getQueryParameter("fbclid"),
                gclid = uri.getQueryParameter("gclid")
            )
        )
    }

    /**
     * updateUrl is set only for the two update actions, taken from the UPGRADE link.
     */
    data class StateAction(val action: NavigationAction, val updateUrl: String? = null)

    enum class NavigationAction {
        OPEN_NEXT_SCREEN,
        SHOW_UPDATE_OPTIONAL_SCREEN,
        SHOW_UPDATE_MANDATORY_SCREEN
    }
}
