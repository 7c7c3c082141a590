/*
 * Opens MissionDetailActivity on seeded missions and proposals, which are picked by id under the
 * server's missions path. The first test checks the texts of the fixed-price mission. The other
 * two follow a button to a second screen, which screens.next returns as a controller, and then
 * check that screen or the server.
 */
package com.calvomex.features.mission

import com.calvomex.api.models.ResourceLink
import com.calvomex.features.mission.cancellation.MissionCancellationActivity
import com.calvomex.features.mission.details.MissionDetailActivity
import com.calvomex.features.mission.lothistory.MissionLotHistoryActivity
import org.junit.After
import org.junit.Assert.assertEquals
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

    /** The detail screen of the mission or proposal at missions/[id]. */
    private fun showDetails(id: String): MissionDetailActivity {
        // The same link shape serves missions and proposals; only the id picks the seeded record.
        val link = ResourceLink("self", screens.api.baseUrl + "/missions/$id", emptyArray())
        return Robolectric.buildActivity(MissionDetailActivity::class.java, MissionDetailActivity.createIntent(screens.context, link))
            .also { it.get().setTheme(com.calvomex.app.R.style.AppTheme) }.setup().get()
    }

    @Test
    fun theDetailsOfTheFixedPriceMissionAreShown() {
        val activity = showDetails("m1")

        val root = activity.window.decorView
        // Waits for the subject and the client's name, which arrive with the loaded mission; the
        // amounts are then read from the same texts.
        val shown = screens.waitUntil { screens.texts(root).let { texts -> "Shop app" in texts && texts.any { "Dana" in it } } }
        val texts = screens.texts(root)
        // The amounts trace as 5,000 + 600 of fees = 5,600, not the 6,000 shown. 6,000 is 5,000
        // with taxes, and 5,400 is 6,000 − 600 earned by the freelancer.
        assertTrue(texts.toString(), shown)
        // The status and the amounts of the fixed-price contract: 5,000 without taxes, 600 of fees,
        // 6,000 with taxes and 5,400 earned by the freelancer.
        assertTrue(texts.toString(), texts.containsAll(listOf("Fixed price mission in progress", "€5,000", "€600", "€6,000", "€5,400")))
    }

    @Test
    fun theLotHistoryListsTheCostPlusMissionsPastLots() {
        val activity = showDetails("m2")
        // The history row shows only once the cost-plus mission has loaded.
        assertTrue(screens.waitUntil { activity.binding.historyRow.isShown })

        activity.binding.historyRow.performClick()

        // next picks up the activity that the click started.
        val history = screens.next(activity, MissionLotHistoryActivity::class.java).get()
        // Waits for the headers of both past months.
        assertTrue(screens.texts(history.window.decorView).toString(), screens.waitUntil { screens.texts(history.window.decorView).containsAll(listOf("September 2026", "October 2026")) })
    }

    @Test
    fun aCancelledProposalIsClosedByTheServer() {
        val activity = showDetails("bp1")
        // The cancel button acts on the loaded proposal: wait for both.
        assertTrue(screens.waitUntil { activity.binding.secondaryButton.isShown && runCatching { activity.viewModel.getMission() }.isSuccess })

        // The wait above uses runCatching because getMission fails until the proposal has loaded.
        activity.binding.secondaryButton.performClick()
        // Confirms in the cancellation screen that the click opened.
        val cancellation = screens.next(activity, MissionCancellationActivity::class.java).get()
        cancellation.binding.btnConfirmCancellation.performClick()

        // The success close button shows once the server has answered.
        assertTrue(screens.waitUntil { cancellation.binding.btnCloseSuccess.isShown })
        // The server's current state for bp1 is the cancelled one.
        assertEquals("CANCELLED_MISSION", screens.api.missions.getValue("missions/bp1")["mission"].asJsonObject["currentState"].asJsonObject["state"].asString)
    }
}
