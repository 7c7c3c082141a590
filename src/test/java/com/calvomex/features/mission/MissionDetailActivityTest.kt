package com.calvomex.features.mission

import com.calvomex.api.models.ResourceLink
import com.calvomex.features.mission.details.MissionDetailActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A mission's details: its subject, status, client and amounts, as the server holds them. */
@RunWith(RobolectricTestRunner::class)
class MissionDetailActivityTest {

    private val screens = MissionScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun theDetailsOfTheFixedPriceMissionAreShown() {
        val link = ResourceLink("self", screens.api.baseUrl + "/missions/m1", emptyArray())
        val activity = Robolectric.buildActivity(MissionDetailActivity::class.java, MissionDetailActivity.createIntent(screens.context, link))
            .also { it.get().setTheme(com.calvomex.app.R.style.AppTheme) }.setup().get()

        val root = activity.window.decorView
        val shown = screens.waitUntil { screens.texts(root).let { texts -> "Shop app" in texts && texts.any { "Dana" in it } } }
        val texts = screens.texts(root)
        assertTrue(texts.toString(), shown)
        // The status and the amounts of the fixed-price contract: 5,000 without taxes, 600 of fees,
        // 6,000 with taxes and 5,400 earned by the freelancer.
        assertTrue(texts.toString(), texts.containsAll(listOf("Fixed price mission in progress", "€5,000", "€600", "€6,000", "€5,400")))
    }
}
