package com.calvomex.features.profile

import app.resource.ResourceConstants
import com.calvomex.app.R
import com.calvomex.features.profile.edition.dailyrate.FreelancerProfileDailyRateComposeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The daily rate edition: one step up from the seeded 500 and a save leave the new rate on the server. */
@RunWith(RobolectricTestRunner::class)
class FreelancerProfileDailyRateComposeActivityTest {

    private val screens = ProfileScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun theNewDailyRateIsSavedOnTheServer() {
        val activity = Robolectric.buildActivity(
            FreelancerProfileDailyRateComposeActivity::class.java,
            FreelancerProfileDailyRateComposeActivity.newIntent(screens.context)
        ).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val root = activity.window.decorView
        // The save label is looked up from the app's resources, so the text match follows the
        // current locale.
        val save = activity.getString(ResourceConstants.saveButtonLabel)
        assertTrue(screens.waitUntil { save in screens.texts(root) })

        // Taps the node carrying this string, the control that raises the rate by one step.
        screens.click(root, "INPUT_RATE_MORE_TEST_TAG")
        // The condition never holds, so this only runs the looper for about half a second and lets
        // the raised rate settle before saving.
        screens.waitUntil(500) { false }
        screens.click(root, save)

        val profile = screens.api.accounts.getValue(ProfileScreens.EMAIL)["profile"].asJsonObject
        // 550 is the seeded 500 plus one step of 50.
        assertTrue(screens.waitUntil { profile["price"].asInt == 550 })
        assertEquals(false, profile["hiddenPrice"].asBoolean)
        // A successful save closes the screen.
        assertTrue(screens.waitUntil { activity.isFinishing })
    }
}
