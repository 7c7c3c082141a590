package com.calvomex.features.mission

import android.app.Activity
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.mission.MissionRepository
import com.calvomex.api.models.CostPlusMissionResource
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.extensions.common.getDurationHoursLabel
import com.calvomex.features.mission.activitytracker.DailyReportGranularActivity
import com.calvomex.features.semanticsNodes
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The hourly report of a lot, entered day by day on the month's grid, submitted; the server keeps the hours of each day. */
@RunWith(RobolectricTestRunner::class)
class DailyReportGranularActivityTest {

    private val screens = MissionScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun theHoursOfEachDayAreSubmittedAndKeptByTheServer() {
        // The lot of an hourly mission, reported on the detailed (day by day) grid.
        val seeded = screens.api.missions.getValue("missions/m2")["mission"].asJsonObject
        seeded.getAsJsonObject("costPlusContract").addProperty("temporalUnit", "HOUR")
        seeded.getAsJsonArray("lots")[0].asJsonObject.addProperty("reportType", "DETAILED")
        val mission = runBlocking {
            screens.koin.get<MissionRepository>().getMission(ResourceLink("self", screens.api.baseUrl + "/missions/m2", emptyArray()))
        }.data as CostPlusMissionResource
        val activity = Robolectric.buildActivity(
            DailyReportGranularActivity::class.java,
            DailyReportGranularActivity.createIntent(screens.context, mission, mission.lots.first()),
        ).also { it.get().setTheme(com.calvomex.app.R.style.AppTheme) }.setup().get()
        val root = activity.window.decorView
        assertTrue(screens.texts(root).toString(), screens.waitUntil { screens.texts(root).any { it.startsWith("Submit month report") } })

        // Monday 2 November: two taps, two hours; Tuesday 3 November: one tap, one hour.
        tapDay(root, 2); tapDay(root, 2); tapDay(root, 3)
        // The total of the month shows three hours.
        val total = getDurationHoursLabel(activity, 3.0)
        assertTrue(screens.texts(root).toString(), screens.waitUntil { total in screens.texts(root) })

        screens.click(root, screens.texts(root).first { it.startsWith("Submit month report") })
        assertTrue(screens.waitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        val lot = seeded.getAsJsonArray("lots")[0].asJsonObject
        assertEquals(3.0, lot["lotWorkAmount"].asDouble, 0.0)
        assertEquals(2.0, lot["workAmount"].asJsonObject["2026-11-02"].asJsonObject["amount"].asDouble, 0.0)
        assertEquals(1.0, lot["workAmount"].asJsonObject["2026-11-03"].asJsonObject["amount"].asDouble, 0.0)
        assertEquals("AWAITING_VALIDATION", lot["state"].asString)
    }

    /** Taps the grid's cell of [day] (the cells that can be held, in the order of the days). */
    private fun tapDay(root: View, day: Int) {
        semanticsNodes(root).filter { it.config.getOrNull(SemanticsActions.OnLongClick) != null }[day - 1].config[SemanticsActions.OnClick].action!!.invoke()
        screens.waitUntil(200) { false }
    }
}
