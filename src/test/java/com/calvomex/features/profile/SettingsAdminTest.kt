/*
 * Two admin-screen tests on the signed-in session from ProfileScreens. The first marks the app
 * debuggable and opens the settings sheet from the profile tab. It taps the admin entry and builds
 * the admin activity from the recorded intent, then checks the shown email and default host and
 * the copied access token. The second opens the completion sheet from the profile tab and uses the
 * admin screen's theme switch. It then waits for the host activity to be replaced with the sheet
 * present again.
 */
package com.calvomex.features.profile

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.pm.ApplicationInfo
import androidx.appcompat.app.AppCompatActivity
import app.navigation.ProfileNavigatorImpl
import app.navigation2.ExperienceNavigator
import com.calvomex.app.R
import com.calvomex.app.ui.settings.SettingsAdminComposeActivity
import com.calvomex.features.profile.completion.FreelancerProfileCompletionBottomSheetFragment
import com.calvomex.features.profile.freelancerprofile.FreelancerProfileFragment
import com.calvomex.features.profile.settings.SettingsComposeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import stubs.keystore.KeyStoreTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Admin tools (job 52): for an admin (a debuggable build) the settings sheet opens the admin screen, which shows the session's account and copies its access token; its theme switch recreates the open screens. */
@RunWith(KeyStoreTestRunner::class)
class SettingsAdminTest {

    private val screens = ProfileScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun anAdminOpensTheAdminScreenFromTheSettingsAndCopiesTheAccessToken() {
        // The binding the lead adds with the start chain.
        screens.koin.loadModules(listOf(module { single<ExperienceNavigator> { ProfileNavigatorImpl() } }))
        // FLAG_DEBUGGABLE makes the build count as an admin's, so the settings sheet lists the
        // admin entry; the OR keeps every other flag already set.
        screens.context.applicationInfo.flags = screens.context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // The launcher makes the app's notification channel, whose state the admin screen shows.
        val manager = screens.context.getSystemService(NotificationManager::class.java)
        // The channel id comes from the app's string resource, so the admin screen finds the same
        // channel it looks up.
        manager.createNotificationChannel(NotificationChannel(screens.context.getString(R.string.notification_channel), "Malt", NotificationManager.IMPORTANCE_HIGH))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val profileTab = FreelancerProfileFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, profileTab).commitNow()
        val root = activity.window.decorView
        assertTrue(screens.waitUntil { "Ada Freelancer" in screens.texts(root) })
        screens.click(root, activity.getString(R.string.profile_settings))
        // The settings sheet is a child fragment of the profile tab, so it is looked up in the
        // tab's childFragmentManager; requireView below needs its view to exist.
        assertTrue(screens.waitUntil { profileTab.childFragmentManager.fragments.any { it is SettingsComposeFragment && it.view != null } })
        val sheet = profileTab.childFragmentManager.fragments.filterIsInstance<SettingsComposeFragment>().single()
        val adminItem = activity.getString(R.string.settingsAdmin)
        assertTrue(screens.waitUntil { adminItem in screens.texts(sheet.requireView()) })
        screens.click(sheet.requireView(), adminItem)

        // Robolectric records started activities instead of launching them, so the admin activity
        // is built here from the recorded intent; the intent is null if the tap started nothing.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SettingsAdminComposeActivity::class.java.name, intent.component?.className)
        val admin = Robolectric.buildActivity(SettingsAdminComposeActivity::class.java, intent)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val adminRoot = admin.window.decorView
        assertTrue(screens.waitUntil { "User email : ${ProfileScreens.EMAIL}" in screens.texts(adminRoot) })
        // Read without waiting: once the email is on screen, the host line is expected to be in
        // the same render.
        assertTrue("Default host : ${screens.session.profile.defaultHost}" in screens.texts(adminRoot))

        // The first of the two copy buttons is the access token's.
        screens.click(adminRoot, "Copy in clipboard")
        // The clipboard must hold exactly the session's current access token, and the latest toast
        // confirms the copy.
        val clipboard = screens.context.getSystemService(ClipboardManager::class.java)
        assertEquals(screens.session.apiConfiguration.credentials.accessToken, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Access token copied to clipboard", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theThemeSwitchRecreatesTheProfileTabWithItsCompletionSheet() {
        // The controller is kept, not the activity: host.get() is re-read each time because the
        // test expects it to return a new instance after the theme switch.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, FreelancerProfileFragment()).commitNow()
        assertTrue(screens.waitUntil { "Remaining action" in screens.texts(host.get().window.decorView) })
        screens.click(host.get().window.decorView, "Remaining action")
        // The completion sheet lives under the profile tab, so every top-level fragment's children
        // are searched; the function is re-run on each poll.
        fun sheets() = host.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<FreelancerProfileCompletionBottomSheetFragment>()
        assertTrue(screens.waitUntil { sheets().isNotEmpty() })
        val before = host.get()

        // The admin screen reads the app's notification channel, so it is created here as in the
        // first test; this admin activity is built directly, with no intent from a tap.
        screens.context.getSystemService(NotificationManager::class.java)
            .createNotificationChannel(NotificationChannel(screens.context.getString(R.string.notification_channel), "Malt", NotificationManager.IMPORTANCE_HIGH))
        val admin = Robolectric.buildActivity(SettingsAdminComposeActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        assertTrue(screens.waitUntil { "Change theme mode" in screens.texts(admin.window.decorView) })
        // Taps the node labeled "Change"; click climbs to the nearest clickable parent if that
        // node has no click action itself.
        screens.click(admin.window.decorView, "Change")

        // Passes only when the host activity is a new instance and a completion sheet is found in
        // it again, so the sheet must survive the recreation.
        assertTrue(screens.waitUntil { host.get() !== before && sheets().isNotEmpty() })
    }
}
