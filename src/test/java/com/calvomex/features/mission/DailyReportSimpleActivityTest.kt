/*
 * Loads the cost-plus mission m2 through the repository, opens the simple report screen on its
 * first lot, types a day count, submits and reads back the lot the server now stores.
 * MissionScreens supplies the server, the Koin graph and the view helpers, and it is stopped after
 * the test.
 */
package com.calvomex.features.mission

import android.app.Activity
import app.mission.MissionRepository
import com.calvomex.api.models.CostPlusMissionResource
import com.calvomex.api.models.ResourceLink
import com.calvomex.features.mission.activitytracker.DailyReportSimpleActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The activity report of a cost-plus lot: the worked days are entered, estimated and sent; the server keeps them. */
@RunWith(RobolectricTestRunner::class)
class DailyReportSimpleActivityTest {

    private val screens = MissionScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun theReportOfALotIsSentAndKeptByTheServer() {
        // The screen takes the mission and the lot in its intent, so the mission is fetched first.
        // The cast fails unless m2 loads as a cost-plus mission.
        val mission = runBlocking {
            screens.koin.get<MissionRepository>().getMission(ResourceLink("self", screens.api.baseUrl + "/missions/m2", emptyArray()))
        }.data as CostPlusMissionResource
        val controller = Robolectric.buildActivity(
            DailyReportSimpleActivity::class.java,
            DailyReportSimpleActivity.createIntent(screens.context, mission, mission.lots.first()),
        ).also { it.get().setTheme(com.calvomex.app.R.style.AppTheme) }.setup()
        val activity = controller.get()
        val root = activity.window.decorView
        // The submit label appears once the screen has loaded, so typing starts on a ready form.
        assertTrue(screens.texts(root).toString(), screens.waitUntil { screens.texts(root).any { it.startsWith("Activity tracker submit for month") } })

        // 4 days at 500 a day: the estimate shows 2,000 without taxes.
        screens.type(root, "4")
        // The estimate is 4 days × 500 a day = 2,000, shown with the euro sign and grouping.
        assertTrue(screens.texts(root).toString(), screens.waitUntil { "€2,000" in screens.texts(root) })

        // Clicks the view that shows the submit label.
        screens.click(root, screens.texts(root).first { it.startsWith("Activity tracker submit for month") })
        assertTrue(screens.waitUntil { activity.isFinishing })
        // RESULT_OK tells the caller that the report was sent.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        val lot = screens.api.missions.getValue("missions/m2")["mission"].asJsonObject.getAsJsonArray("lots")[0].asJsonObject
        // The lot keeps 4 worked days, marked validated, and waits for the client's validation.
        assertEquals(4.0, lot["lotWorkAmount"].asDouble, 0.0)
        assertEquals(true, lot["workAmountValidated"].asBoolean)
        assertEquals("AWAITING_VALIDATION", lot["state"].asString)
    }
}
