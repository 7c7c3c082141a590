package com.calvomex.features.profile

import android.content.Intent
import com.calvomex.app.R
import com.calvomex.features.profile.edition.indexation.FreelancerProfileSearchEnginesIndexationActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Search-engine indexation (admin screen, account deletion): the choice unticked and saved is kept by the server. */
@RunWith(RobolectricTestRunner::class)
class FreelancerProfileSearchEnginesIndexationActivityTest {

    private val screens = ProfileScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun hidingTheProfileFromSearchEnginesIsKeptByTheServer() {
        val activity = Robolectric.buildActivity(
            FreelancerProfileSearchEnginesIndexationActivity::class.java,
            FreelancerProfileSearchEnginesIndexationActivity.createIntent(screens.context),
        ).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val binding = activity.binding
        // No wait comes before this check: the ticked state is asserted as it stands right after
        // setup returns.
        assertTrue(binding.checkBox.isChecked)

        binding.checkBox.performClick()
        binding.buttonLoader.performClick()

        val profile = screens.api.accounts.getValue(ProfileScreens.EMAIL)["profile"].asJsonObject
        assertTrue(screens.waitUntil { profile["indexableOnSearchEngines"].asBoolean == false })
        assertTrue(screens.waitUntil { activity.isFinishing })
    }
}
