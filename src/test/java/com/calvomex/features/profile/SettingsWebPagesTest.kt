package com.calvomex.features.profile

import androidx.appcompat.app.AppCompatActivity
import com.calvomex.app.R
import com.calvomex.features.profile.freelancerprofile.FreelancerProfileFragment
import com.calvomex.features.profile.settings.SettingsComposeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.keystore.KeyStoreTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings sheet's web entries (notifications, account, company, terms): each opens its authenticated page in the browser. */
@RunWith(KeyStoreTestRunner::class)
class SettingsWebPagesTest {

    private val screens = ProfileScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun eachWebEntryOfTheSettingsOpensItsPage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val profileTab = FreelancerProfileFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, profileTab).commitNow()
        assertTrue(screens.waitUntil { "Ada Freelancer" in screens.texts(activity.window.decorView) })
        screens.click(activity.window.decorView, activity.getString(R.string.profile_settings))
        assertTrue(screens.waitUntil { profileTab.childFragmentManager.fragments.any { it is SettingsComposeFragment && it.view != null } })
        // The sheet's view is taken once, and every entry is tapped on that same view, so the
        // sheet must stay open after each page starts.
        val sheet = profileTab.childFragmentManager.fragments.filterIsInstance<SettingsComposeFragment>().single().requireView()

        val entries = mapOf(
            R.string.settingsNotifications to "editAccountNotificationsSettingsWebView", R.string.settingsAccount to "editAccountSettingsWebView",
            R.string.settingsCompany to "editFreelancerCompanyWebView", R.string.settingsTerms to "termsAndConditionsWebView",
        )
        for ((entry, page) in entries) {
            assertTrue(screens.waitUntil { activity.getString(entry) in screens.texts(sheet) })
            screens.click(sheet, activity.getString(entry))
            var opened: android.content.Intent? = null
            // nextStartedActivity removes the recorded intent as it returns it, so the intent is
            // saved in opened the moment it is seen; the page name is the failure message.
            assertTrue(page, screens.waitUntil { shadowOf(activity).nextStartedActivity?.also { opened = it } != null })
            assertEquals("${screens.api.baseUrl}/pages/$page", opened!!.dataString)
        }
    }
}
