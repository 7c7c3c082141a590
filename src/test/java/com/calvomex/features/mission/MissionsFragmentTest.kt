package com.calvomex.features.mission

import androidx.appcompat.app.AppCompatActivity
import com.calvomex.app.R
import com.calvomex.features.mission.search.MissionSearchComposeActivity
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

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
    private val fragment = MissionsFragment()

    @Test
    fun theMissionsTabShowsTheSeededMissions() {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val shown = screens.waitUntil { screens.texts(fragment.requireView()).containsAll(listOf("Shop app", "Platform audit")) }
        val texts = screens.texts(fragment.requireView())
        assertTrue(texts.toString(), shown)
        assertTrue(texts.toString(), texts.any { "Dana Shop" in it })
    }

    @Test
    fun showAllListsASectionPageByPage() {
        screens.api.pageSize = 1
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val showAll = screens.context.getString(R.string.showAll)
        assertTrue(screens.waitUntil { showAll in screens.texts(fragment.requireView()) })

        // The closed missions' section shows one of its two and offers the list of all.
        screens.click(fragment.requireView(), showAll)

        val list = screens.next(activity, MissionSearchComposeActivity::class.java).get()
        assertTrue(screens.waitUntil { screens.texts(list.window.decorView).containsAll(listOf("Bakery website", "Logo redesign")) })
    }
}
