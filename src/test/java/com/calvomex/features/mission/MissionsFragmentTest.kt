package com.calvomex.features.mission

import androidx.appcompat.app.AppCompatActivity
import com.calvomex.app.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Missions tab lists the freelancer's missions that the server holds. */
@RunWith(RobolectricTestRunner::class)
class MissionsFragmentTest {

    private val screens = MissionScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun theMissionsTabShowsTheSeededMissions() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val fragment = MissionsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val shown = screens.waitUntil { screens.texts(fragment.requireView()).containsAll(listOf("Shop app", "Platform audit")) }
        val texts = screens.texts(fragment.requireView())
        assertTrue(texts.toString(), shown)
        assertTrue(texts.toString(), texts.any { "Dana Shop" in it })
    }
}
