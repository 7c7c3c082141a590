package com.calvomex.features.profile

import androidx.appcompat.app.AppCompatActivity
import app.pushnotification.repository.PushNotificationRepository
import com.calvomex.app.R
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import com.calvomex.features.profile.freelancerprofile.FreelancerProfileFragment
import com.calvomex.features.profile.settings.SettingsComposeFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.keystore.KeyStoreTestRunner

/** Logout from the settings sheet: the push token is unregistered on the server and the session is cleared. */
@RunWith(KeyStoreTestRunner::class)
class SettingsLogoutTest {

    private val screens = ProfileScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun logoutUnregistersThePushTokenAndClearsTheSession() {
        runBlocking { screens.koin.get<PushNotificationRepository>().registerToken(TOKEN, 243) }
        assertTrue(TOKEN in screens.api.pushTokens[ProfileScreens.EMAIL].orEmpty())

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val profileTab = FreelancerProfileFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, profileTab).commitNow()
        val root = activity.window.decorView
        assertTrue(screens.waitUntil { "Ada Freelancer" in screens.texts(root) })

        screens.click(root, activity.getString(R.string.profile_settings))
        assertTrue(screens.waitUntil { profileTab.childFragmentManager.fragments.any { it is SettingsComposeFragment && it.view != null } })
        val sheet = profileTab.childFragmentManager.fragments.filterIsInstance<SettingsComposeFragment>().single()
        // The token Firebase's servers hand the device (no such server here).
        SettingsComposeFragment::class.java.getDeclaredField("pushToken").apply { isAccessible = true }.set(sheet, TOKEN)

        val logout = activity.getString(R.string.settings_logout)
        assertTrue(screens.waitUntil { logout in screens.texts(sheet.requireView()) })
        // The logout link is a ClickableText, which reads raw taps (no click action to perform): its tap handler runs.
        SettingsComposeFragment::class.java.getDeclaredMethod("showLogoutDialog").apply { isAccessible = true }.invoke(sheet)
        // The logout dialog is found among the profile tab's child fragments, next to the settings
        // sheet that opened it.
        assertTrue(screens.waitUntil { profileTab.childFragmentManager.fragments.any { it is ComposeDialog && it.view != null } })
        val dialog = profileTab.childFragmentManager.fragments.filterIsInstance<ComposeDialog>().single()
        val validate = activity.getString(R.string.logout_validate)
        assertTrue(screens.waitUntil { validate in screens.texts(dialog.requireView()) })
        screens.click(dialog.requireView(), validate)

        // Both conditions are polled together because unregistering and clearing the session
        // finish asynchronously; the assertFalse after it restates the session check.
        assertTrue(screens.waitUntil { TOKEN !in screens.api.pushTokens[ProfileScreens.EMAIL].orEmpty() && !screens.session.isTokenValid })
        assertFalse(screens.session.isTokenValid)
    }

    private companion object {
        const val TOKEN = "device-push-token"
    }
}
