package com.calvomex.features.profile

import android.content.Intent
import com.calvomex.app.MaltApplication
import com.calvomex.app.R
import com.calvomex.app.ui.home.HomeActivity
import com.calvomex.features.profile.freelancerprofile.FreelancerProfileFragment
import com.calvomex.features.profile.settings.SettingsComposeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import start.AppDriver
import stubs.keystore.AppTestRunner

/** The settings sheet's contact entry, from the start: it hands a mail to the contact address to another app. */
@RunWith(AppTestRunner::class)
@Config(application = MaltApplication::class)
class SettingsContactTest {
    private val driver = AppDriver()

    @After
    fun close() = driver.close()

    @Test
    fun theContactEntryHandsAMailToAnotherApp() {
        val sheet = driver.openSettingsSheet()
        driver.tapText(sheet.requireView(), sheet.getString(R.string.settingsContact))
        val mail = driver.waitFor { generateSequence { driver.nextIntent(100) }.firstOrNull { it.action == Intent.ACTION_SENDTO } }!!
        assertTrue("${mail.data}", mail.data.toString().startsWith("mailto:contact@example.com"))
        assertEquals(null, mail.component)
    }
}

/** Signs the seeded freelancer in from the launcher and opens the settings sheet from the profile tab. */
internal fun AppDriver.openSettingsSheet(): SettingsComposeFragment {
    val home = signedIn("freelancer").next() as HomeActivity
    home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigationProfile
    val profile = fragment(FreelancerProfileFragment::class.java)!!
    tapText(profile.requireView(), home.getString(R.string.profile_settings))
    return fragment(SettingsComposeFragment::class.java)!!
}
