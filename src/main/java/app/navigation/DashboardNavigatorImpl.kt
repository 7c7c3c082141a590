/*
 * Drives the home screen's visibility navigation. It keeps a HomeActivity reference, set by
 * openVisibilitySettings, and later switches that activity's sections. It also shows bottom sheets
 * on a given FragmentManager and launches Flutter screens built by the injected
 * FlutterEngineService. Methods that act on the stored activity do nothing until
 * openVisibilitySettings has run.
 */
package app.navigation

import app.analytics.TrackingService.PageName
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.calvomex.app.core.flutter.FlutterEngineService
import app.navigation2.ProfileVisibilityNavigator
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calvomex.api.models.ProfileVisibilityAlert
import com.calvomex.app.core.flutter.FlutterScreen
import com.calvomex.app.ui.home.HomeActivity
import com.calvomex.features.dashboard.availability.DashboardBottomSheetAvailabilityInfoFragment
import com.calvomex.features.dashboard.availability.DashboardBottomSheetVisibilityInfoFragment

class DashboardNavigatorImpl(
    private val flutterEngineService: FlutterEngineService,
) : ProfileVisibilityNavigator {
    private var homeActivity: HomeActivity? = null

    override fun openVisibilitySettings(homeActivity: AppCompatActivity) {
        // Throws ClassCastException if the activity is not a HomeActivity.
        this.homeActivity = homeActivity as HomeActivity
    }

    override fun setVisibilityLocked(isLocked: Boolean) {
        // Shows the dashboard first; 2000 is passed to openDashboardItem only when isLocked is
        // true.
        homeActivity?.run {
            showDashboard()
            if (isLocked) openDashboardItem(2000)
        }
    }

    override fun openVisibilityHistory() {
        // showMissions runs before startFlow on the stored activity.
        homeActivity?.run {
            showMissions()
            startFlow()
        }
    }

    override fun dismissVisibilitySheet() {
        homeActivity?.showConversations()
    }

    override fun showVisibilityConfirm(fragmentManager: FragmentManager, bottomSheetFragment: BottomSheetDialogFragment) {
        // The caller builds the sheet; it is shown under whatever tag the fragment already has,
        // which is null for one not yet added.
        bottomSheetFragment.show(fragmentManager, bottomSheetFragment.tag)
    }

    override fun showVisibilitySheet(fragmentManager: FragmentManager, calendarNextAvailabilityBottomSheet: BottomSheetDialogFragment) {
        calendarNextAvailabilityBottomSheet.show(fragmentManager, calendarNextAvailabilityBottomSheet.tag)
    }

    override fun showVisibilityInfo(fragmentManager: FragmentManager) {
        // A new info sheet is created on each call.
        DashboardBottomSheetAvailabilityInfoFragment().let {
            it.show(fragmentManager, it.tag)
        }
    }

    override fun showVisibilityHelp(fragmentManager: FragmentManager, frequencyAvailabilityBottomSheet: BottomSheetDialogFragment) {
        frequencyAvailabilityBottomSheet.show(fragmentManager, frequencyAvailabilityBottomSheet.tag)
    }

    override fun showVisibilityAlerts(fragmentManager: FragmentManager, listCausesForInvisibility: List<ProfileVisibilityAlert.Cause>) {
        DashboardBottomSheetVisibilityInfoFragment(listCausesForInvisibility).let {
            it.show(fragmentManager, it.tag)
        }
    }

    override fun openVisibilityFlutterScreen(
        context: Context,
        activityResult: ActivityResultLauncher<Intent>,
        flutterScreen: FlutterScreen
    ) =
        activityResult.launch(
            flutterEngineService.buildFlutterActivity(
                context, flutterScreen,
                mapOf("trackingSource" to PageName.DASHBOARD.value)
            )
        )
}
