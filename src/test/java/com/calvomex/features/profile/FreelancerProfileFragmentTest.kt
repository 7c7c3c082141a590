package com.calvomex.features.profile

import androidx.appcompat.app.AppCompatActivity
import com.calvomex.app.R
import com.calvomex.features.profile.freelancerprofile.FreelancerProfileFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The profile tab: the seeded freelancer's name, headline, daily rate and status, as the server holds them. */
@RunWith(RobolectricTestRunner::class)
class FreelancerProfileFragmentTest {

    private val screens = ProfileScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun theProfileTabShowsTheFreelancersProfile() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, FreelancerProfileFragment()).commitNow()

        val root = activity.window.decorView
        val expected = listOf("Ada Freelancer", "Android developer", "€500", "Expert")
        val shown = screens.waitUntil { screens.texts(root).containsAll(expected) }
        // The texts found are the failure message, so a missing value shows what was on screen
        // instead.
        assertTrue(screens.texts(root).toString(), shown)
    }
}
