package com.calvomex.features.dashboard.availability

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.dashboard.DashboardModule
import app.navigation2.ProfileVisibilityNavigator
import com.calvomex.api.models.ProfileVisibilityAlert
import com.calvomex.app.R
import com.calvomex.app.core.flutter.FlutterScreen
import com.calvomex.features.profile.ProfileScreens
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The dashboard's availability card: confirming availability is kept by the server and the card follows. */
@RunWith(RobolectricTestRunner::class)
class AvailabilityFragmentTest {

    private val screens = ProfileScreens()

    /** Shows the sheets the card builds, as the home screen's navigator does (that one needs the home activity). */
    private val sheets = object : ProfileVisibilityNavigator {
        override fun openVisibilitySettings(activity: AppCompatActivity) = Unit
        override fun openVisibilityFlutterScreen(context: Context, launcher: ActivityResultLauncher<Intent>, target: FlutterScreen) = Unit
        override fun openVisibilityHistory() = Unit
        override fun showVisibilitySheet(fragmentManager: FragmentManager, sheet: BottomSheetDialogFragment) = sheet.show(fragmentManager, null)
        override fun showVisibilityInfo(fragmentManager: FragmentManager) = Unit
        override fun showVisibilityHelp(fragmentManager: FragmentManager, sheet: BottomSheetDialogFragment) = sheet.show(fragmentManager, null)
        override fun showVisibilityConfirm(fragmentManager: FragmentManager, sheet: BottomSheetDialogFragment) = sheet.show(fragmentManager, null)
        override fun showVisibilityAlerts(fragmentManager: FragmentManager, causes: List<ProfileVisibilityAlert.Cause>) = Unit
        override fun dismissVisibilitySheet() = Unit
        override fun setVisibilityLocked(locked: Boolean) = Unit
    }

    @After
    fun stop() = screens.stop()

    @Test
    fun confirmingAvailabilityIsKeptByTheServer() {
        screens.koin.loadModules(listOf(DashboardModule.module, module { single<ProfileVisibilityNavigator> { sheets } }))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, AvailabilityFragment()).commitNow()
        val root = activity.window.decorView

        assertTrue(screens.texts(root).toString(), screens.waitUntil { "Confirm for seven days" in screens.texts(root) })
        // A second passes before the tap, so the profile reloaded after it is not the one the repository cached on opening.
        screens.waitUntil(1_000) { false }
        screens.click(root, "Confirm for seven days")

        val availability = screens.api.accounts.getValue(ProfileScreens.EMAIL)["profile"].asJsonObject["availability"].asJsonObject
        assertTrue(screens.waitUntil { availability["confirmedAvailability"].asBoolean })
        val sheetShown = screens.waitUntil {
            activity.supportFragmentManager.fragments.any { it is AvailabilityResultBottomSheetComposeFragment && it.isAdded }
        }
        assertTrue(sheetShown)
        assertTrue(screens.texts(root).toString(), screens.waitUntil { "Confirm for seven days" !in screens.texts(root) })
    }

    @Test
    fun theResultSheetClosesItselfOnceTheUserIsBack() {
        screens.koin.loadModules(listOf(DashboardModule.module, module { single<ProfileVisibilityNavigator> { sheets } }))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup()
        val activity = controller.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, AvailabilityFragment()).commitNow()
        val root = activity.window.decorView
        assertTrue(screens.texts(root).toString(), screens.waitUntil { "Confirm for seven days" in screens.texts(root) })
        screens.waitUntil(1_000) { false }
        screens.click(root, "Confirm for seven days")
        val sheetShown = { activity.supportFragmentManager.fragments.any { it is AvailabilityResultBottomSheetComposeFragment } }
        assertTrue(screens.waitUntil(done = sheetShown))

        // The user leaves the app while the sheet waits to close, and comes back after its delay.
        controller.pause().stop().saveInstanceState(android.os.Bundle())
        screens.waitUntil(5_000) { false }
        assertTrue(sheetShown())
        controller.start().resume()
        assertTrue(screens.waitUntil { !sheetShown() })
    }
}
