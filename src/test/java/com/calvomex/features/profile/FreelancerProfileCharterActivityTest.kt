package com.calvomex.features.profile

import android.app.Activity
import android.content.Intent
import com.calvomex.app.R
import com.calvomex.features.profile.edition.charter.FreelancerProfileCharterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The charter: signing waits for the box to be ticked; signing leaves the signature on the server and closes the screen. */
@RunWith(RobolectricTestRunner::class)
class FreelancerProfileCharterActivityTest {

    private val screens = ProfileScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun theSignedCharterIsKeptByTheServer() {
        val profile = screens.api.accounts.getValue(ProfileScreens.EMAIL)["profile"].asJsonObject
        // Set before the screen opens, so the screen starts unsigned and the later true can only
        // come from the app's request.
        profile.addProperty("charterSigned", false)
        val activity = Robolectric.buildActivity(
            FreelancerProfileCharterActivity::class.java, Intent(screens.context, FreelancerProfileCharterActivity::class.java)
        ).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val binding = activity.binding
        // Checked right after setup, before any tick.
        assertFalse(binding.buttonLoader.isEnabled)

        binding.checkBox.performClick()
        assertTrue(screens.waitUntil { binding.buttonLoader.isEnabled })
        binding.buttonLoader.performClick()

        // Polls the profile object read above, which must show the signature once the request
        // lands.
        assertTrue(screens.waitUntil { profile["charterSigned"]?.asBoolean == true })
        assertTrue(screens.waitUntil { activity.isFinishing })
        // The screen must close with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
