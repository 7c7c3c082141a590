package com.calvomex.features.profile

import android.content.Intent
import app.resource.ResourceConstants
import com.calvomex.app.R
import com.calvomex.features.profile.edition.description.FreelancerProfileDescriptionComposeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The description edition: a description long enough, saved, is kept by the server and closes the screen. */
@RunWith(RobolectricTestRunner::class)
class FreelancerProfileDescriptionComposeActivityTest {

    private val screens = ProfileScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun theNewDescriptionIsSavedOnTheServer() {
        val activity = Robolectric.buildActivity(
            FreelancerProfileDescriptionComposeActivity::class.java,
            Intent(screens.context, FreelancerProfileDescriptionComposeActivity::class.java)
        ).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val root = activity.window.decorView
        val save = activity.getString(ResourceConstants.saveButton)
        // The seeded description ("Kotlin and Compose apps.") is counted against the maximum.
        assertTrue(screens.waitUntil { "24/2000" in screens.texts(root) && save in screens.texts(root) })

        // Each repeat is 45 characters including its trailing space; five give 225, and trim drops
        // the last space, so the counter should read 224/2000.
        val description = "I build Android apps in Kotlin with Compose. ".repeat(5).trim()
        screens.type(root, description)
        assertTrue(screens.waitUntil { "${description.length}/2000" in screens.texts(root) })
        screens.click(root, save)

        // The same JsonObject reference is polled below, so the save is seen only as a change
        // inside this object.
        val profile = screens.api.accounts.getValue(ProfileScreens.EMAIL)["profile"].asJsonObject
        assertTrue(screens.waitUntil { profile["description"].asString == description })
        // The screen is expected to finish after a successful save; the last assertion restates
        // the stored value once it has closed.
        assertTrue(screens.waitUntil { activity.isFinishing })
        assertEquals(description, profile["description"].asString)
    }
}
