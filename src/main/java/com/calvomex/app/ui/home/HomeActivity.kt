/*
 * Hosts the four main tabs (dashboard, conversations, missions, profile) in a ViewPager2 that is
 * kept in step with a bottom navigation bar, and routes launch extras and resolved deep links to
 * the right tab and navigator. Launch extras from createIntent are read in handleIntent. A link
 * may be shown directly in a web view, handled on the dashboard, or passed to HomeViewModel for
 * resolution. The resolution comes back through deepLinkResolutionState, and observeDeepLinks uses
 * it to pick a tab and open the target. The activity also asks for notification permission before
 * registering the FCM token, applies a stored locale and shows the terms dialog. It gives each
 * fragment its own activity-result launcher, and those launchers must be registered before the
 * activity is started.
 */
package com.calvomex.app.ui.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.messaging.FirebaseMessaging
import com.calvomex.api.models.DeepLinkType
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.R
import com.calvomex.app.core.data.models.common.DeliveryPushNotificationInfos
import com.calvomex.app.core.data.models.extensions.deeplink.linkActivityReportSubmit
import com.calvomex.app.core.data.models.extensions.deeplink.linkBusinessProposal
import com.calvomex.app.core.data.models.extensions.deeplink.linkClientProjectOffer
import com.calvomex.app.core.data.models.extensions.deeplink.linkConversation
import com.calvomex.app.core.data.models.extensions.deeplink.linkMission
import com.calvomex.app.core.data.models.extensions.deeplink.linkValidateEmail
import app.core.extensions.applyLocale
import app.core.extensions.getCurrentLocale
import app.core.extensions.isDarkMode
import app.core.extensions.removeAllFragments
import app.core.extensions.setStatusBarStyle
import app.core.extensions.setupViewInsets
import app.navigation2.ConversationNavigator
import app.navigation2.MessageNavigator
import app.navigation2.MissionNavigator
import app.navigation2.ProfileVisibilityNavigator
import app.dashboard.ResourceItem
import com.calvomex.app.services.pushnotifications.NotificationType
import common.ui.base.BaseBindingActivity2
import common.ui.base.TrackingViewModel
import com.calvomex.features.dashboard.DashboardBottomSheetInfoComposeFragment
import com.calvomex.features.dashboard.DashboardFragment
import com.calvomex.features.messaging.conversations.ConversationsFragment
import com.calvomex.features.mission.MissionsFragment
import com.calvomex.features.profile.freelancerprofile.FreelancerProfileFragment
import profile.missions.MissionPagerAdapter
import session.AppSessionManager
import ui.components.ErrorBanner
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import databinding.ActivityHomeBinding

class HomeActivity : BaseBindingActivity2<ActivityHomeBinding>() {

    companion object {

        /**
         * The keys stay private and are read by other code only through the getters below, so the
         * Intent builders and readers share one set of names.
         */
        private val EXTRA_DEEPLINK = "deeplink"
        private val EXTRA_DELIVERY_INFOS = "deliveryPushnotificationInfos"
        private val EXTRA_TYPE = "type"
        private val EXTRA_ACTION_BUTTON_TYPE = "actionButtonType"
        private val EXTRA_NOTIFICATION_ID = "notificationId"

        /**
         * Null arguments are left out of the Intent, so handleIntent sees the extra as missing
         * rather than as a null value.
         */
        fun createIntent(
            context: Context,
            deeplink: String? = null,
            infos: DeliveryPushNotificationInfos? = null,
            type: String? = null,
            actionButtonType: String? = null,
        ): Intent =
            Intent(context, HomeActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK starts this screen as the only activity of a
                // fresh task and lets callers start it from a non-activity context.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                deeplink?.let { putExtra(deeplinkKey, it) }
                infos?.let { putExtra(deliveryInfosKey, it) }
                type?.let { putExtra(typeKey, it) }
                actionButtonType?.let { putExtra(actionButtonTypeKey, it) }
            }

        /**
         * Keys to retrieve extras
         */
        val deeplinkKey
            get() = EXTRA_DEEPLINK

        val deliveryInfosKey
            get() = EXTRA_DELIVERY_INFOS

        /**
         * createIntent never sets this key, so handleIntent cancels a notification only when some
         * other builder of the Intent has added the id.
         */
        val notificationIdKey
            get() = EXTRA_NOTIFICATION_ID

        val typeKey
            get() = EXTRA_TYPE

        val actionButtonTypeKey
            get() = EXTRA_ACTION_BUTTON_TYPE
    }

    /**
     * Each `by inject` resolves its dependency from Koin lazily, on first access, so nothing is
     * created before the activity uses it.
     */
    private val webViewLauncher by inject<MessageNavigator>()
    private val navigator by inject<AppSessionManager>()
    private val homeViewModel by viewModel<HomeViewModel>()
    private val viewModel by viewModel<TrackingViewModel>()
    private val fragmentDisplayer by inject<ProfileVisibilityNavigator>()
    private val deepLinkHandler by inject<ConversationNavigator>()
    private val missionHandler by inject<MissionNavigator>()
    /**
     * This listener is added to the process-wide lifecycle in handleIntent and removed in
     * onDestroy, because the process owner outlives this activity.
     */
    private val appLifecycleListener = AppLifecycleListener()

    /**
     * The field is set only when the terms popup is shown. The termsAccepted observer dismisses
     * it, so that event is expected only after the dialog exists.
     */
    private lateinit var termsDialog: TermsAndConditionsDialog

    /**
     * These instances are created together with the activity and passed to the pager adapter. The
     * activity also calls methods on them directly, so they must be the same objects the pager
     * shows.
     */
    private val conversationsFragment = ConversationsFragment()
    private val dashboardFragment = DashboardFragment()
    private val missionsFragment = MissionsFragment()
    private val freelancerProfileFragment = FreelancerProfileFragment()
    /**
     * List order is the page index (0 dashboard, 1 conversations, 2 missions, 3 profile). It must
     * match the indices in showFragment, in the bottom-navigation listener and in the menu item
     * order that selectTab relies on.
     */
    private val fragments = listOf(
        dashboardFragment,
        conversationsFragment,
        missionsFragment,
        freelancerProfileFragment,
    )

    /**
     * This launcher is registered during field initialisation, which meets the rule that
     * registerForActivityResult runs before the activity is started. startFlow uses it. A
     * RESULT_OK result that carries a ResourceLink opens the mission choice and refreshes the
     * missions tab when that choice is done.
     */
    private val deepLinkLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                it.data?.let { intent ->
                    val link = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getSerializableExtra(
                            MissionNavigator.customerLinkKey,
                            ResourceLink::class.java,
                        )
                    } else {
                        intent.getSerializableExtra(MissionNavigator.customerLinkKey) as ResourceLink?
                    }
                    link?.let { link ->
                        missionHandler.openMissionLinkChoice(context, link, missionsFragment::onMissionRefresh)
                    }
                }
            }
        }

    // region Override methods
    override fun inflateBinding() {
        val binding = ActivityHomeBinding.inflate(layoutInflater)
        this.binding = binding
    }

    override fun setupViews() {
        observeDeepLinks()
        homeViewModel.loadUser()
        observeEmailValidation()
        observeViewModel()
    }

    override fun setupObservers() {
        // Each failure the view model posts shows a new error banner on this window.
        homeViewModel.failure.observe(this) { failure ->
            ErrorBanner(
                context = this,
                window = window,
                error = failure,
            ).showWithColor()
        }
    }

    override fun setupListeners() {
    }

    override fun onDestroy() {
        // The process-lifecycle observer is removed before super.onDestroy so the destroyed
        // activity is no longer notified.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycleListener)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Only the first permission and result are checked. The single request in
        // requestNotificationPermission asks for POST_NOTIFICATIONS alone, and requestCode is
        // ignored. On refusal the result is only logged, so no FCM token is registered.
        if (grantResults.isNotEmpty() &&
            permissions.isNotEmpty() &&
            Manifest.permission.POST_NOTIFICATIONS == permissions[0] &&
            (grantResults[0] == PackageManager.PERMISSION_GRANTED)
        ) {
            fetchFcmToken()
        } else {
            Timber.i("Push notifications have been refused")
        }
    }

    override fun handleIntent(bundle: Bundle?, intent: Intent) {
        Timber.i("HomeActivity onViewReady")
        // context is set before any navigator call below that reads it, such as showMessage and
        // startFlow.
        context = this
        // The pager and its fragments are set up before any branch below calls showFragment, which
        // reads binding.viewPager.
        setupViewPager()
        // On API 33 and above the token is fetched only from the permission result. Below that it
        // is fetched at once.
        requestNotificationPermission()
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleListener)
        intent.extras?.let {
            // Every extra is read with getSerializable. This works for the Strings put by
            // createIntent because String is Serializable.
            val deeplink = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(deeplinkKey, String::class.java)
            } else {
                it.getSerializable(deeplinkKey) as String?
            }

            val infos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(deliveryInfosKey, DeliveryPushNotificationInfos::class.java)
            } else {
                it.getSerializable(deliveryInfosKey) as DeliveryPushNotificationInfos?
            }
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(typeKey, String::class.java)
            } else {
                it.getSerializable(typeKey) as String?
            }
            val actionButtonType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(actionButtonTypeKey, String::class.java)
            } else {
                it.getSerializable(actionButtonTypeKey) as String?
            }

            deeplink?.let {
                Timber.i("Open app with deeplink : $it")
                // The deep link is tracked here only when no push type is present. Typed launches
                // are tracked instead by trackPushNotification below.
                type ?: homeViewModel.trackDeepLink(url = it)
                // The push type only has to contain the webview event name, while the
                // profile-completion type must be equal to its own. In the webview case the raw
                // deeplink string is shown without being resolved.
                if (type?.contains(NotificationType.NOTIF_PUSH_OPEN_WEBVIEW.eventName) == true) {
                    webViewLauncher.showMessage(context, deeplink)
                } else if (type == NotificationType.NOTIF_COMPLETION_PROFILE.eventName) {
                    showFragment(dashboardFragment)
                    dashboardFragment.scheduleActivityRefresh()
                } else {
                    // Other links are resolved in the view model, and the result arrives in the
                    // deepLinkResolutionState observer set up in observeDeepLinks.
                    homeViewModel.resolveDeepLinkUrl(it)
                }
            }
            infos?.let {
                homeViewModel.acknowledgeNotification(infos)
            }
            type?.let {
                homeViewModel.trackPushNotification(pushEventType = it)
                actionButtonType?.let { action -> Timber.i(action) }
            }
            // The presence check is made on the Intent, but the id is read from the extras bundle.
            // getInt returns 0 if the value was stored with a non-int type.
            if (intent.hasExtra(notificationIdKey)) {
                val notificationManager = NotificationManagerCompat.from(applicationContext)
                notificationManager.cancel(it.getInt(notificationIdKey))
            }
        }
        // The stored string is compared with the current locale's toString form. It is applied,
        // and saved on the session manager, only when it is non-empty and differs.
        homeViewModel.getStoredToken()?.let {
            if (it.isNotEmpty() && this.getCurrentLocale().toString() != it) {
                navigator.locale = this.applyLocale(it)
            }
        }
        homeViewModel.checkTermsAndConditionsUpdate()
        fragmentDisplayer.openVisibilitySettings(this)
        deepLinkHandler.openClientProfile(this)
        // Each fragment gets its own launcher here. Because registerForActivityResult throws once
        // the activity is started, handleIntent must run before then.
        conversationsFragment.activityResultLauncher = registerActivityResultLauncher()
        dashboardFragment.setActivityResultLauncher(registerActivityResultLauncher())
        dashboardFragment.setOnChangedListener(this::onProfileCompletionDone)
        missionsFragment.setupActivityResultLauncher(registerActivityResultLauncher())
        // Pending deep links are handled last, after the tabs and launchers they may need are
        // wired up.
        homeViewModel.handlePendingDeepLink()
    }
    // endregion

    // region Other methods
    fun observeDeepLinks() {
        // Each resolution type selects a tab first, so the navigator opens its screen on top of
        // the matching tab.
        homeViewModel.deepLinkResolutionState.observe(this) {
            val resolution = it.deepLinkResolution
            val originalLink = it.originalLink
            when (resolution.type) {
                DeepLinkType.CONVERSATION -> {
                    showFragment(conversationsFragment)
                    deepLinkHandler.openConversation(
                        this,
                        resolution.linkConversation,
                        originalLink,
                    )
                }
                DeepLinkType.CLIENT_PROJECT_OFFER -> {
                    showFragment(conversationsFragment)
                    deepLinkHandler.openClientProjectOffer(
                        this,
                        resolution.linkClientProjectOffer,
                    )
                }
                // The extra true argument is the only thing that separates the push-to-decline
                // variant from a plain client project offer.
                DeepLinkType.CLIENT_PROJECT_OFFER_PUSH_TO_DECLINE -> {
                    showFragment(conversationsFragment)
                    deepLinkHandler.openClientProjectOffer(
                        this,
                        resolution.linkClientProjectOffer,
                        true,
                    )
                }
                DeepLinkType.MISSION -> {
                    showFragment(missionsFragment)
                    missionHandler.openMissionLink(
                        this,
                        resolution.linkMission,
                    )
                }
                DeepLinkType.BUSINESS_PROPOSAL -> {
                    showFragment(missionsFragment)
                    missionHandler.openMissionLink(
                        this,
                        resolution.linkBusinessProposal,
                    )
                }
                // Activity reports need both the mission link and the report-submission link, so
                // both are passed as a pair.
                DeepLinkType.ACTIVITY_REPORT -> {
                    showFragment(missionsFragment)
                    missionHandler.openMissionLinkPair(
                        this,
                        resolution.linkMission,
                        resolution.linkActivityReportSubmit,
                    )
                }
                DeepLinkType.MISSION_LIST -> showFragment(missionsFragment)
                DeepLinkType.CONVERSATION_LIST -> showFragment(conversationsFragment)
                DeepLinkType.FREELANCER_DASHBOARD -> showFragment(dashboardFragment)
                DeepLinkType.EMAIL_VALIDATION -> {
                    showFragment(dashboardFragment)
                    // Validation is posted 1 000 ms later on the main thread, after the dashboard
                    // tab has been selected. The result comes back through the emailValidated
                    // observer.
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            homeViewModel.validateEmail(resolution.linkValidateEmail)
                        },
                        1_000L,
                    )
                }
                DeepLinkType.CONFIRM_AVAILABILITY -> {
                    showFragment(dashboardFragment)
                    dashboardFragment.scheduleProfileCheck()
                }
                DeepLinkType.CONFIRM_NOT_AVAILABLE -> {
                    showFragment(dashboardFragment)
                    dashboardFragment.scheduleAvailabilityRefresh()
                }
                // _UNHANDLED is only logged, and every other type is ignored without switching
                // tabs.
                DeepLinkType._UNHANDLED -> Timber.d("No redirection")
                else -> {}
            }
        }
    }

    fun observeEmailValidation() {
        homeViewModel.emailValidated.observe(this) {
            // A new bottom sheet is built for each emission. Its count field carries a drawable
            // resource id, not a number.
            val bottomSheet = DashboardBottomSheetInfoComposeFragment(
                dashboardInformation = ResourceItem(
                    title = getString(R.string.email_address_validation_success_title),
                    description = getString(R.string.email_address_validation_success_description),
                    isActive = true,
                    count = R.drawable.illus_success,
                    caption = getString(R.string.common_got_it),
                ),
                contentWidth = 280.dp,
            )
            // The sheet is shown through the dashboard's parentFragmentManager, which throws if
            // the dashboard fragment is not attached at that moment.
            fragmentDisplayer.showVisibilityConfirm(
                fragmentManager = dashboardFragment.parentFragmentManager,
                sheet = bottomSheet,
            )
            // The dashboard activity is refreshed after the sheet is shown, so it reflects the
            // validated email.
            dashboardFragment.refreshActivity()
        }
    }

    fun observeViewModel() {
        homeViewModel.termsUpdateAvailable.observe(this) { showTermsAndConditionsPopup ->
            // One dialog per screen: a recreated screen gets the kept value and its own check's.
            if (showTermsAndConditionsPopup && !::termsDialog.isInitialized) {
                termsDialog = TermsAndConditionsDialog(
                    onAcceptClicked = { homeViewModel.acceptTermsAndConditions() },
                    onShowTermsOnWebsiteClicked = { homeViewModel.loadTermsWebview() },
                )
                termsDialog.show(
                    supportFragmentManager,
                    termsDialog.tag,
                )
            }
        }
        homeViewModel.termsAccepted.observe(this) {
            termsDialog.dismiss()
        }

        // Error messages are shown through the same showMessage call used for webview push links.
        homeViewModel.errorMessage.observe(this) { message ->
            webViewLauncher.showMessage(context, message)
        }
    }

    /**
     * Each call registers a new launcher. RESULT_OK with a ResourceLink opens that mission, a
     * result code equal to conversationRequestCode ends the conversation flow, and any other
     * result is ignored.
     */
    fun registerActivityResultLauncher(): ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                it.data?.let { intent ->
                    val link = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getSerializableExtra(
                            ConversationNavigator.resourceLinkExtra,
                            ResourceLink::class.java,
                        )
                    } else {
                        intent.getSerializableExtra(ConversationNavigator.resourceLinkExtra) as ResourceLink?
                    }
                    link?.let {
                        deepLinkHandler.openMission(this@HomeActivity, it)
                    }
                }
            } else if (it.resultCode == ConversationNavigator.conversationRequestCode) {
                deepLinkHandler.finishFlow()
            }
        }

    fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Request code 0 is not checked again; onRequestPermissionsResult decides only from
            // the permission name and the grant result.
            requestPermissions(
                arrayOf(
                    Manifest.permission.POST_NOTIFICATIONS,
                ),
                0,
            )
        } else {
            fetchFcmToken()
        }
    }

    fun fetchFcmToken() {
        // The token is fetched asynchronously. Only a successful, non-null result is registered,
        // and a failure is dropped without a log.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { firebaseToken ->
                if (firebaseToken.isSuccessful) {
                    firebaseToken.result?.let {
                        homeViewModel.registerToken(it)
                    }
                }
            }
    }

    fun showFragment(fragment: Fragment, smoothScroll: Boolean = true) {
        // A page view is tracked only when the fragment is already the current page or is not in
        // the list. Example: on the dashboard (0), showFragment(missionsFragment) skips tracking,
        // selectTab(2) moves the pager, onPageSelected(2) calls showFragment again, and now index
        // 2 equals currentItem, so it is tracked once.
        val isCurrentPage = fragments.indexOf(fragment).let { it == -1 || it == binding.viewPager.currentItem }
        if (isCurrentPage) viewModel.trackPageView(fragment.javaClass.simpleName)
        // Every tab asks for a light status bar except the profile tab, which passes the result of
        // isDarkMode() instead.
        val isLightBackground = when (fragment) {
            is DashboardFragment -> {
                selectTab(0, smoothScroll)
                true
            }
            is ConversationsFragment -> {
                selectTab(1, smoothScroll)
                true
            }
            is MissionsFragment -> {
                selectTab(2, smoothScroll)
                true
            }
            is FreelancerProfileFragment -> {
                selectTab(3, smoothScroll)
                this.isDarkMode()
            }
            else -> true
        }
        this.setStatusBarStyle(window, isLightBackground)
    }

    /**
     * The dashboard calls this back when profile completion changes, so its statistics and
     * activity are reloaded.
     */
    private fun onProfileCompletionDone() {
        dashboardFragment.refreshStatistics()
        dashboardFragment.refreshActivity()
    }

    fun showDashboard() {
        showFragment(dashboardFragment)
    }

    fun showConversations() {
        showFragment(conversationsFragment)
    }

    fun showMissions() {
        showFragment(missionsFragment)
    }

    /**
     * This assumes the bottom menu items are in the same order as the fragments list, since the
     * position indexes both.
     */
    fun selectTab(position: Int, smoothScroll: Boolean) {
        binding.bottomNavigation.menu.getItem(position).isChecked = true
        binding.viewPager.setCurrentItem(position, smoothScroll)
    }

    /**
     * attach is committed asynchronously, and the returned value is the commit's identifier, not a
     * page index.
     */
    fun attachFragment(fragment: Fragment): Int = supportFragmentManager
        .beginTransaction()
        .attach(fragment)
        .commit()

    fun setupViewPager() {
        this.setupViewInsets(binding.fragmentContainer)
        // removeAllFragments runs before the adapter is set, so the manager starts from the state
        // that helper leaves.
        this.removeAllFragments()
        binding.viewPager.apply {
            // With state saving off, the pager does not restore a previous page. With user input
            // off, pages change only through selectTab and the bottom navigation. One page on each
            // side stays alive.
            isSaveEnabled = false
            isUserInputEnabled = false
            offscreenPageLimit = 1
            adapter = MissionPagerAdapter<Fragment>(supportFragmentManager, lifecycle, fragments)
            registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int,
                    ) {
                    }

                    // Every page change goes back through showFragment, which is how tracking and
                    // the status-bar style follow navigation from any source.
                    override fun onPageSelected(position: Int) {
                        val fragment = fragments[position]
                        showFragment(fragment)
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }
                },
            )
        }
        // A null tint list leaves the menu icons in their own drawable colours.
        binding.bottomNavigation.itemIconTintList = null

        // Each menu id maps to the same index as the fragments list, and setting currentItem
        // triggers onPageSelected. Returning true marks the tapped item as selected.
        binding.bottomNavigation.setOnNavigationItemSelectedListener { it ->
            when (it.itemId) {
                R.id.navigationConversations -> {
                    binding.viewPager.currentItem = 1
                }
                R.id.navigationDashboard -> {
                    binding.viewPager.currentItem = 0
                }
                R.id.navigationMissions -> {
                    binding.viewPager.currentItem = 2
                }
                R.id.navigationProfile -> {
                    binding.viewPager.currentItem = 3
                }
            }
            true
        }

        // All four fragments are attached once the pager and navigation are wired.
        attachAllFragments()
    }

    fun attachAllFragments() {
        fragments.forEach {
            attachFragment(it)
        }
    }

    /**
     * The result of this flow comes back to deepLinkLauncher, which refreshes the missions tab
     * after the link choice.
     */
    fun startFlow() {
        missionHandler.openMissionForResult(context, deepLinkLauncher)
    }

    /**
     * The id is passed straight to the dashboard, which scrolls to the top and refreshes for that
     * item.
     */
    fun openDashboardItem(id: Long) {
        dashboardFragment.scrollToTopAndRefresh(id)
    }

    // endregion
}
