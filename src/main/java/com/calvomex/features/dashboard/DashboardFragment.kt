/*
 * Runs the dashboard screen as a scrolling page that places the availability, activity, statistics
 * and community child fragments into fixed frames. An invitations child goes into a side frame
 * only for profiles that are not vertical strategy and have invitation features. The refresh
 * callback and every resume after the first call refreshAll, which asks each child to reload.
 * Outside callers reach single children through the public refresh and schedule methods; the
 * schedule methods post to the main looper so their sheet opens delayMillis later.
 */
package com.calvomex.features.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import com.calvomex.app.core.data.models.extensions.profile.hasInvitationsFeatures
import com.calvomex.app.core.data.models.extensions.profile.isVerticalStrategy
import com.calvomex.common.ui.base.HomeFragment
import com.calvomex.features.dashboard.activity.DashboardActivityComposeFragment
import com.calvomex.features.dashboard.availability.AvailabilityFragment
import com.calvomex.features.dashboard.community.DashboardCommunityComposeFragment
import com.calvomex.features.dashboard.invitations.DashboardInvitationsFragment
import com.calvomex.features.dashboard.statistics.DashboardStatisticsFragment
import app.core.extensions.applyStatusBarInset
import app.core.extensions.setOnRefresh
import androidx.core.content.ContextCompat
import com.calvomex.app.R.color as AppAttributes
import org.koin.android.ext.android.getKoin
import com.calvomex.app.R
import session.AppSessionManager
import timber.log.Timber
import ui.binding.ScrollContentBinding

class DashboardFragment : HomeFragment<ScrollContentBinding>() {

    /**
     * A shared no-op gives onChangedListener a non-null default, so profile completion reported
     * before setOnChangedListener is called does nothing.
     */
    private object InvokeNoOp : () -> Unit { override fun invoke() {} }

    /**
     * The session manager is looked up in Koin once, on first access and under a lock;
     * profileViewModel delegates to this lazy, so the lookup happens when initViews first reads
     * the profile.
     */
    private val profileLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<AppSessionManager>() }
    private val profileViewModel: AppSessionManager by profileLazy

    /**
     * Children are created together with this fragment, so every initViews commits the same
     * instances and the public refresh methods always reach them.
     */
    private val availabilityFragment = AvailabilityFragment()
    private val activityFragment = DashboardActivityComposeFragment()
    private val statisticsFragment = DashboardStatisticsFragment()
    private val communityFragment = DashboardCommunityComposeFragment()
    /**
     * This stays null unless initViews finds a qualifying profile; refreshAll uses a safe call, so
     * invitations are skipped otherwise.
     */
    private var invitationsFragment: DashboardInvitationsFragment? = null

    private var onChangedListener: () -> Unit = InvokeNoOp
    /**
     * The first onResume comes right after the children were committed in initViews, so only later
     * resumes reload them.
     */
    private var firstResume = true

    /**
     * This is the delay shared by the three schedule methods: 1500 ms before a sheet opens.
     */
    private val delayMillis = 1500L

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context is stored here for initAppBar, the parallax listener and the colour lookups
        // in initViews.
        fragmentContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScrollContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupAdapter() {}

    override fun setupListeners() {}

    override fun observeData() {
        binding.refreshLayout.setOnRefresh {
            refreshAll()
            // The spinner is cleared after animationDuration whether or not the children have
            // finished loading.
            binding.refreshLayout.postDelayed({ binding.refreshLayout.isRefreshing = false }, animationDuration)
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        Timber.i("Fragment dashboard loaded - onViewCreated")
        val ab = binding.toolbarInclude
        initAppBar(fragmentContext, ab.appBarLayout, ab.titleView, R.color.dashboard_header_background, getString(R.string.tab_dashboard_title), binding.scrollView, binding.header)

        // Only vertical-strategy profiles get these three shape colours; other profiles keep the
        // shapes' existing fill.
        if(profileViewModel.profile.isVerticalStrategy) {
            binding.topShape.setFillColor(ContextCompat.getColor(fragmentContext, AppAttributes.topShapeColor))
            binding.middleShape.setFillColor(ContextCompat.getColor(fragmentContext, AppAttributes.middleShapeColor))
            binding.bottomShape.setFillColor(ContextCompat.getColor(fragmentContext, AppAttributes.bottomShapeColor))
        }

        val ctx = fragmentContext
        addParallaxListener(ctx, binding.toolbarInclude.appBarLayout, binding.scrollView, binding.topShape, binding.bottomShape, binding.middleShape)
        // The listener is wired before the child is committed, so completion reported by the
        // activity child goes through onProfileCompletionDone to the outer listener.
        activityFragment.setOnChangedListener(::onProfileCompletionDone)

        childFragmentManager.beginTransaction().replace(R.id.top_frame, availabilityFragment).commit()
        childFragmentManager.beginTransaction().replace(R.id.center_frame, activityFragment).commit()
        childFragmentManager.beginTransaction().replace(R.id.bottom_frame, statisticsFragment).commit()
        childFragmentManager.beginTransaction().replace(R.id.footer_frame, communityFragment).commit()

        val profile = profileViewModel.profile
        // Both conditions must hold. For example, a vertical-strategy profile that has invitation
        // features still gets nothing in the side frame.
        if (!profile.isVerticalStrategy && profile.hasInvitationsFeatures()) {
            invitationsFragment = DashboardInvitationsFragment()
            childFragmentManager.beginTransaction().replace(R.id.side_frame, invitationsFragment!!).commit()
        }
        applyStatusBarInset(binding.header, binding.toolbarInclude.toolbar, binding.refreshLayout)

        binding.scrollView.isNestedScrollingEnabled = false

    }

    override fun onResume() {
        super.onResume()
        // Reload all sections when coming back to the dashboard, except on the first resume
        if (!firstResume) {
           // The reload waits animationDuration and is posted through the refresh layout.
           binding.refreshLayout.postDelayed({
                refreshAll()
            }, animationDuration)
        }
        firstResume = false
    }

    private fun refreshAll() {
        availabilityFragment.refreshAvailability()
        statisticsFragment.loadStatistics()
        activityFragment.notifyChanged()
        invitationsFragment?.refreshInvitations()
    }

    /**
     * The flag is passed straight to the availability child's updateAvailability.
     */
    fun setAvailabilityRefreshing(isRefreshing: Boolean) { availabilityFragment.updateAvailability(isRefreshing) }

    fun refreshAvailability() { availabilityFragment.refreshAvailability() }
    fun refreshStatistics() { statisticsFragment.loadStatistics() }
    fun refreshActivity() { activityFragment.notifyChanged() }

    fun setOnChangedListener(listener: () -> Unit) { onChangedListener = listener }

    override fun onDestroyView() {
        binding.apply {
            // Running animations on the three shapes are cancelled while binding is still
            // reachable, before super.onDestroyView.
            topShape.animate().cancel()
            bottomShape.animate().cancel()
            middleShape.animate().cancel()
        }
        super.onDestroyView()
    }

    fun setActivityResultLauncher(launcher: ActivityResultLauncher<Intent>) {
        // The launcher is forwarded so the activity child can start activities and receive their
        // results.
        activityFragment.setActivityResultLauncher(launcher)
    }

    fun scheduleProfileCheck() {
        // After 1500 ms, the availability refreshing state is set to false before the frequency
        // sheet is shown.
        Handler(Looper.getMainLooper()).postDelayed({
            setAvailabilityRefreshing(false)
            availabilityFragment.showFrequencySheet()
        }, delayMillis)
    }

    fun scheduleAvailabilityRefresh() {
        Handler(Looper.getMainLooper()).postDelayed({
            availabilityFragment.showCalendarNextAvailabilitySheet()
        }, delayMillis)
    }

    fun scheduleActivityRefresh() {
        Handler(Looper.getMainLooper()).postDelayed({
            activityFragment.showProfileCompletionBottomSheet()
        }, delayMillis)
    }

    fun scrollToTopAndRefresh(showSnackBarMillisecond: Long) {
        // The app bar expands and the page jumps to the top at once, but the availability refresh
        // waits the delay the caller gives; for example, 2000 runs it two seconds later.
        binding.toolbarInclude.appBarLayout.setExpanded(true)
        binding.scrollView.scrollTo(0, 0)
        Handler(Looper.getMainLooper()).postDelayed({
            availabilityFragment.refreshAvailability()
        }, showSnackBarMillisecond)
    }

    /**
     * This forwards to the listener set by setOnChangedListener, or to InvokeNoOp if none was set.
     */
    private fun onProfileCompletionDone() { onChangedListener() }
}
