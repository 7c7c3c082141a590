/*
 * Backs the home screen. On creation it clears stored authentication, starts realtime messaging
 * and logs an app-start event. It then exposes actions the screen calls for push notifications,
 * deep links, terms of use, email validation and webviews. Network actions run in viewModelScope
 * on the injected dispatcher, and most of them report back through postValue on LiveData fields.
 * Failures from webview loading, email validation and terms acceptance go to the inherited failure
 * field.
 */
package com.calvomex.app.ui.home

import app.account.AuthApi
import app.analytics.TrackingService
import app.analytics.UtmProperties
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.appversion.repository.AppVersionRepository
import common.ui.base.BaseContextViewModel
import com.calvomex.api.models.DeepLinkResolution
import com.calvomex.api.models.LastTermsResource
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.WebView
import com.calvomex.app.R
import com.calvomex.app.core.data.models.common.DeliveryPushNotificationInfos
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.linkTerms
import deeplink.DeepLinkRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.profile.api.ProfileApi
import app.pushnotification.repository.PushNotificationRepository
import app.realtime.RealtimeMessagingService
import session.AppSessionManager
import app.storage.StorageService
import timber.log.Timber
import app.core.extensions.EmailValidator
import app.webview.WebviewRepository

class HomeViewModel(
    dispatcher: CoroutineDispatcher,
    realtimeMessagingService: RealtimeMessagingService,
    private val pushNotificationRepository: PushNotificationRepository,
    private val accountRepository: AuthApi,
    private val profileRepository: ProfileApi,
    private val deepLinkRepository: DeepLinkRepository,
    private val webviewRepository: WebviewRepository,
    appSessionManager: AppSessionManager,
    private val appVersionRepository: AppVersionRepository,
    private val storageService: StorageService,
    private val trackingService: TrackingService
) : BaseContextViewModel(dispatcher, accountRepository, profileRepository, appSessionManager) {
    /**
     * Pairs the server's resolution with the raw link that was resolved, so observers still have
     * the original string.
     */
    data class DeepLinkResolutionState(
        val deepLinkResolution: DeepLinkResolution,
        val originalLink: String
    )

    /**
     * These fields are written only from background coroutines through postValue, and observers
     * receive the latest value on the main thread.
     */
    val deepLinkResolutionState = MutableLiveData<DeepLinkResolutionState>()
    val emailValidated = MutableLiveData<Boolean>()
    val termsUpdateAvailable = MutableLiveData<Boolean>()
    val termsAccepted = MutableLiveData<Boolean>()

    /**
     * Runs once per ViewModel instance, in this order: clear authentication, start realtime
     * messaging, then launch the app-start event in a coroutine.
     */
    init {
        appSessionManager.clearAuthentication()
        realtimeMessagingService.start()
        trackAppOpening()
    }

    fun acknowledgeNotification(infos: DeliveryPushNotificationInfos) {
        viewModelScope.launch(dispatcher) {
            // Both the delivery token and the delivery id must be non-empty; otherwise nothing is
            // sent. The outcome is never posted to the UI.
            if (infos.deliveryToken.isNotEmpty() && infos.deliveryId.isNotEmpty()) {
                pushNotificationRepository.acknowledge(infos.deliveryToken, infos.deliveryId)
            }
        }
    }

    fun trackPushNotification(pushEventType: String) {
        Timber.i("Build utm from push notif")

        // Fixed source and medium mark the attribution as coming from a push notification, and the
        // event type becomes the campaign.
        trackingService.setUtm(
            UtmProperties(
                utm_source = "customerio",
                utm_medium = "pushnotif",
                utm_campaign = pushEventType
            )
        )
    }

    fun trackDeepLink(url: String) {
        Timber.i("Build utm from deeplink")

        // Each attribution field is read from the link's query string, and an absent parameter
        // yields null. For example, ?utm_source=mail&utm_campaign=spring sets source and campaign
        // and leaves the other five null.
        val deeplinkUri: Uri = Uri.parse(url)
        trackingService.setUtm(
            UtmProperties(
                utm_source = deeplinkUri.getQueryParameter("utm_source"),
                utm_medium = deeplinkUri.getQueryParameter("utm_medium"),
                utm_campaign = deeplinkUri.getQueryParameter("utm_campaign"),
                utm_term = deeplinkUri.getQueryParameter("utm_term"),
                utm_content = deeplinkUri.getQueryParameter("utm_content"),
                fbclid = deeplinkUri.getQueryParameter("fbclid"),
                gclid = deeplinkUri.getQueryParameter("gclid")
            )
        )
    }

    fun checkTermsAndConditionsUpdate() {
        viewModelScope.launch(dispatcher) {
            val lastTermsState = appVersionRepository.getLastTerms()
            // A failed fetch posts false. A successful fetch posts true only when the returned
            // terms carry a non-null version.
            termsUpdateAvailable.postValue(lastTermsState.isSuccessStatus && (lastTermsState.data as LastTermsResource).version != null)
        }
    }

    fun getStoredToken(): String? = storageService.getPreferredLocale()

    fun loadTermsWebview() {
        // Uses the terms link from the current session resources and goes through the same webview
        // loading path as any other link.
        val termsLink = appSessionManager.resource.linkTerms
        loadWebview(termsLink)
    }

    fun loadWebview(webviewLink: ResourceLink?) {
        viewModelScope.launch(dispatcher) {
            val webviewState = webviewRepository.getWebview(webviewLink!!)
            if (webviewState.isSuccessStatus) {
                // On success, the authenticated external URL entry is looked up among the
                // webview's links, and its href is posted to errorMessage. That href is null when
                // the entry is absent.
                val urlLink = (webviewState.data as WebView).links.findResource(ResourceLinks.WEB_VIEW_AUTHENTICATED_EXTERNAL_URL)
                errorMessage.postValue(urlLink?.href)
            } else {
                // On failure, a Failure carrying the redirection error text is posted instead.
                failure.postValue(Failure(webviewState)
                    .apply { withCustomErrorMessage(R.string.redirection_server_error) })
            }
        }
    }

    fun registerToken(token: String) {
        // The registration result is not observed, so nothing is posted to the UI either way.
        viewModelScope.launch(dispatcher) {
            // The app version is sent as a numeric code
            pushNotificationRepository.registerToken(token, EmailValidator.toVersionCode("2.43.0"))
        }
    }

    fun resolveDeepLinkUrl(deeplink: String) {
        viewModelScope.launch(dispatcher) {
            val deepLinkResolutionState = deepLinkRepository.resolveDeepLinkUrl(deeplink)
            // A failed resolution is dropped: neither state nor failure is posted.
            if (deepLinkResolutionState.isSuccessStatus) {
                // The this@HomeViewModel qualifier is needed because the local val shadows the
                // LiveData field of the same name.
                this@HomeViewModel.deepLinkResolutionState.postValue(DeepLinkResolutionState(
                    deepLinkResolutionState.data as DeepLinkResolution, deeplink))
            }
        }
    }

    fun trackAppOpening() {
        viewModelScope.launch(dispatcher) {

            // The vertical is lowercased, and a missing one becomes an empty string. For example,
            // "ABC" is sent as "abc".
            val vertical =
                appSessionManager.user.freelancerVertical?.value?.lowercase() ?: ""

            val properties = mapOf(
                TrackingService.VerticalProperty.VERTICAL.value to vertical
            )
            trackingService.trackEvent(TrackingService.TrackingEvent.APP_HOME_STARTED, properties)
        }
    }

    fun handlePendingDeepLink() {
        // pendingDeepLink is read synchronously, before resolveDeepLinkUrl's coroutine starts.
        // setPendingDeepLink(null) therefore runs only after the resolution has been launched.
        val hasPendingDeepLink: Boolean = appSessionManager.isSessionValid
        if (hasPendingDeepLink) {
            val deepLink = appSessionManager.pendingDeepLink
            deepLink?.let {
                resolveDeepLinkUrl(it)
                appSessionManager.setPendingDeepLink(null)
            }
        }
        // Runs in every case, marking the session as not disconnected even when no deep link was
        // handled.
        appSessionManager.setSessionDisconnected(false)
    }

    fun validateEmail(validateEmailLink: ResourceLink) {
        viewModelScope.launch(dispatcher) {
            val validateEmailState = profileRepository.validateEmail(validateEmailLink)
            if (validateEmailState.isSuccessStatus) {
                // Observers receive true only on success; a failure never posts false here.
                emailValidated.postValue(true)
            } else {
                // The custom message gives the UI an email-specific error instead of a generic
                // one.
                failure.postValue(Failure(validateEmailState)
                    .apply { withCustomErrorMessage(R.string.email_address_validation_error_message) })
            }
        }
    }

    fun acceptTermsAndConditions() {
        viewModelScope.launch(dispatcher) {
            val acceptTermsState = appVersionRepository.acceptLastTerms()
            if (acceptTermsState.isSuccessStatus) {
                termsAccepted.postValue(true)
            } else {
                // Unlike the webview and email paths, no custom message is attached to this
                // failure.
                failure.postValue(Failure(acceptTermsState))
            }
        }
    }
}
