/*
 * Acts as the launch screen: it gathers push and web-link data from the starting intent, then
 * follows view model events to the update screen, the login screen, a profile route or home.
 * handleIntent copies push extras into five nullable fields. It also tracks the push or link,
 * cancels the tapped notification, creates the notification channel and syncs the locale.
 * initViews registers the LiveData observers and starts the version check. Its result goes either
 * to an update screen or to openNextScreen, which loads the user when a session exists.
 * observeUser reads the push fields only when profileLoaded emits, so whatever handleIntent stored
 * before that moment is what openHome receives.
 */
package com.calvomex.app.ui.home

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import app.navigation2.FreelancerNavigator
import com.calvomex.app.R
import com.calvomex.app.core.data.models.common.DeliveryPushNotificationInfos
import com.calvomex.app.services.pushnotifications.PushNotificationService
import com.calvomex.app.ui.appversion.AppVersionUpdateActivity
import databinding.ActivityMainBinding
import common.ui.base.BaseBindingActivity
import common.ui.base.BaseContextViewModel
import app.core.extensions.applyLocale
import app.core.extensions.getCurrentLocale
import app.core.extensions.setStatusBarStyle
import app.core.extensions.setupWindowInsets
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.AppSessionManager
import ui.components.ErrorBanner
import timber.log.Timber

class MainActivity : BaseBindingActivity<ActivityMainBinding>() {

    private val preferences: AppSessionManager by inject()
    private val navigator: HomeNavigator by inject()
    private val homeRouter: FreelancerNavigator by inject()
    /**
     * The Koin viewModel() delegate is lazy, so the view model is created on first access, not
     * when the activity is constructed.
     */
    private val viewModel: MainViewModel by viewModel()

    private var deepLink: String? = null
    private var notificationTitle: String? = null
    private var notificationBody: String? = null
    private var notificationTargetId: String? = null
    private var notificationType: String? = null

    override fun initListeners() = Unit

    /**
     * This hook only inflates the binding; the view model needs no setup here because of the lazy
     * delegate.
     */
    override fun initViewModel() {
        binding = ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Every failure emission builds and shows a new ErrorBanner over this window, with the
        // fixed joy_primary_70 colour.
        viewModel.failure.observe(this) { error ->
            ErrorBanner(
                this,
                window,
                error
            ).showWithColor(false, R.color.joy_primary_70)
        }
    }

    /**
     * The three observers are attached before the load starts, so its result can flow through
     * observeActions, then openNextScreen, then observeUser.
     */
    override fun initViews() {
        Timber.i("MainActivity observeEvents")
        observeActions()
        observeUser()
        observeNavigationState()
        viewModel.loadRegistryAndCheckForUpdate()
    }

    override fun handleIntent(bundle: Bundle?, intent: Intent) {
        Timber.i("MainActivity onCreate")
        setStatusBarStyle(window, isDark = true)
        setupWindowInsets()
        val extras = intent.extras
        if (extras != null) {
            val keys = extras.keySet()
            // Keys that match none of the PushNotificationService keys are skipped. Each matching
            // key writes a different field, so the order of keys in the bundle does not change the
            // result.
            for (key in keys) {
                when {
                    key == PushNotificationService.getDeeplinkKey() -> {
                        // API 33 and later use the typed getSerializable overload. Older versions
                        // use the deprecated one with a cast, which throws if the stored value is
                        // not a String. A null deepLink is still handed to setPendingDeepLink.
                        deepLink = if (Build.VERSION.SDK_INT >= 33) {
                            extras.getSerializable(key, String::class.java)
                        } else {
                            extras.getSerializable(key) as String?
                        }
                        preferences.setPendingDeepLink(deepLink)
                        Timber.i("Open app with deeplink : $deepLink")
                    }

                    key == PushNotificationService.getDeliveryIdKey() -> {
                        // This field takes the getDeliveryIdKey() value. Once the key is present it is
                        // non-null, because a null result is stored as the text "null" by
                        // toString.
                        notificationTitle = (if (Build.VERSION.SDK_INT >= 33) {
                            extras.getSerializable(key, String::class.java)
                        } else {
                            extras.getSerializable(key) as String?
                        }).toString()
                    }

                    key == PushNotificationService.getDeliveryTokenKey() -> {
                        // This field takes the getDeliveryTokenKey() value. Together with the field
                        // above, it decides whether observeUser builds
                        // DeliveryPushNotificationInfos.
                        notificationBody = (if (Build.VERSION.SDK_INT >= 33) {
                            extras.getSerializable(key, String::class.java)
                        } else {
                            extras.getSerializable(key) as String?
                        }).toString()
                    }

                    key == PushNotificationService.getTypeKey() -> {
                        // The getTypeKey() value goes into notificationTargetId. Later it is both
                        // tracked and passed to openHome as trackDeepLinkEventType.
                        notificationTargetId = (if (Build.VERSION.SDK_INT >= 33) {
                            extras.getSerializable(key, String::class.java)
                        } else {
                            extras.getSerializable(key) as String?
                        }).toString()
                    }

                    key == PushNotificationService.getActionTypeKey() -> {
                        // The getActionTypeKey() value goes into notificationType and reaches openHome
                        // as notificationId.
                        notificationType = (if (Build.VERSION.SDK_INT >= 33) {
                            extras.getSerializable(key, String::class.java)
                        } else {
                            extras.getSerializable(key) as String?
                        }).toString()
                    }
                }
            }

            // The push is tracked once, after every key has been read, and only when getTypeKey() was
            // present.
            notificationTargetId?.let { viewModel.trackPushEvent(it) }
        }

        val data = intent.data
        if (data != null) {
            Timber.i("Open app with weblink deeplink : $data")
            data.toString().apply {
                if (startsWith("http")) {
                    deepLink = data.toString()
                    viewModel.trackDeeplink(this)
                }
            }
        }

        // Inside apply, this is the Bundle, so getInt reads the notification id from the extras.
        // The context must therefore be named as this@MainActivity.
        intent.extras?.apply {
            if (intent.hasExtra(HomeActivity.notificationIdKey))
                NotificationManagerCompat.from(this@MainActivity.applicationContext)
                    .cancel(getInt(HomeActivity.notificationIdKey))
        }

        //Create channel for notification
        val channelId = this@MainActivity.applicationContext.getString(R.string.notification_channel)
        // Channels exist only from Android O onward. This runs on every launch; creating a channel
        // whose id already exists does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Timber.i("Create channel for notification")
            // Create channel to show notifications.
            val channelName = "Malt"
            val importance: Int = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(channelId, channelName, importance)
            val notificationManager = NotificationManagerCompat.from(this@MainActivity.applicationContext)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        //update app locale
        preferences.locale = getCurrentLocale()
        // preferences.locale first takes the device's current locale. If the stored string is
        // non-empty and differs from that locale's text, the result of applyLocale replaces it.
        // For example, a current "en_US" with a stored "fr" leads to applyLocale("fr"). A null or
        // empty stored value keeps the current locale.
        val locale = viewModel.storedString
        if (!locale.isNullOrEmpty()) {
            if (getCurrentLocale().toString() != locale) {
                preferences.locale = (
                    applyLocale(locale)
                )
            }
        }
    }

    private fun observeNavigationState() {
        // NOT_DEFINED goes to signup and CLIENT goes to the info screen. The five waiting-room,
        // restriction and pending-signup types all open the user profile with state.user. Any
        // other type does nothing here.
        viewModel.redirectionState.observe(this) { state ->
            when(state.type) {
                BaseContextViewModel.RedirectionType.NOT_DEFINED -> homeRouter.openUndefinedProfileSignup(this)

                BaseContextViewModel.RedirectionType.CLIENT -> homeRouter.goToFreelancerOnlyInfoScreen(
                    activity = this
                )

                BaseContextViewModel.RedirectionType.WAITING_ROOM,
                BaseContextViewModel.RedirectionType.WAITING_ROOM_ACCEPTED,
                BaseContextViewModel.RedirectionType.WAITING_ROOM_REFUSED,
                BaseContextViewModel.RedirectionType.FULL_RESTRICTION,
                BaseContextViewModel.RedirectionType.PENDING_SIGNUP_COMPLETION -> homeRouter.openUserProfile(
                    this,
                    state.user
                )
                else -> Unit
            }
        }
    }

    private fun observeActions() {
        Timber.i("observeRegistry")
        viewModel.state.observe(this) { stateAction ->
            Timber.i("actionLiveData received with action ${stateAction.action}")
            // Both update modes pass stateAction.updateUrl as the message. Every other action
            // falls through to openNextScreen, so normal navigation continues only when no update
            // screen is shown.
            when (stateAction.action) {
                MainViewModel.NavigationAction.SHOW_UPDATE_OPTIONAL_SCREEN -> navigator.showAppVersionUpdate(
                    context = this,
                    mode = AppVersionUpdateActivity.UpdateMode.OPTIONAL,
                    message = stateAction.updateUrl
                )

                MainViewModel.NavigationAction.SHOW_UPDATE_MANDATORY_SCREEN -> navigator.showAppVersionUpdate(
                    context = this,
                    mode = AppVersionUpdateActivity.UpdateMode.MANDATORY,
                    message = stateAction.updateUrl
                )

                else -> openNextScreen()
            }
        }
    }

    private fun observeUser() {
        Timber.i("observeUser")
        // The emitted value is ignored, and each emission calls openHome again with the fields as
        // they are at that moment.
        viewModel.profileLoaded.observe(this) {
            Timber.i("authLiveData received")

            // Both fields come from toString, so they are non-null whenever their keys were in the
            // extras. Delivery infos are therefore built only when both the delivery id key and
            // the delivery token key were present.
            val notificationInfos = if (notificationTitle != null && notificationBody != null) {
                DeliveryPushNotificationInfos(notificationTitle.toString(), notificationBody.toString())
            } else {
                null
            }

            navigator.openHome(
                context = this,
                deeplink = deepLink,
                infos = notificationInfos,
                trackDeepLinkEventType = notificationTargetId,
                notificationId = notificationType
            )
        }
    }

    /**
     * With an active session this only asks the view model to load the user, and home is opened
     * from observeUser. Without one, login opens right away.
     */
    private fun openNextScreen() {
        Timber.i("openNextScreen")
        //Is there an active session ?
        if (preferences.isAuthenticated) {
            Timber.i("user has credentials")
            viewModel.loadUser()
        } else {
            Timber.i("user has no credentials")
            navigator.openLogin(this)
        }
    }
}
