/*
 * Adds an appraisal link to the stored mission m2, then loads the mission and opens the rating
 * screen on it. The test then sets four stars and a comment and submits. It checks that the screen
 * switches to its success layout and that the server stored the rating and comment on the mission.
 */
package com.calvomex.features.mission

import android.view.View
import android.widget.TextView
import app.mission.MissionRepository
import app.ui.binding2.RatingFormBinding
import com.calvomex.api.models.AbstractMissionResource
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.R
import com.calvomex.features.mission.clientappraisal.MissionClientAppraisalActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Rating the client of a mission: the stars and comment are sent, the success layout shows, the server keeps them. */
@RunWith(RobolectricTestRunner::class)
class MissionClientAppraisalActivityTest {

    private val screens = MissionScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun theAppraisalOfTheClientIsSentAndKeptByTheServer() {
        // The mission offers the appraisal link (as a mission that can be rated does).
        screens.api.missions.getValue("missions/m2")["mission"].asJsonObject.getAsJsonArray("_links").add(JsonObject().apply {
            // A link entry in the shape the mission's links use: a rel, an href under the server's
            // base URL, and an empty context.
            addProperty("rel", "missionClientAppraisal"); addProperty("href", screens.api.baseUrl + "/missions/m2/clientAppraisal"); add("context", JsonArray())
        })
        // The mission is fetched after the link is added, so the loaded mission carries the link.
        val mission = runBlocking {
            screens.koin.get<MissionRepository>().getMission(ResourceLink("self", screens.api.baseUrl + "/missions/m2", emptyArray()))
        }.data as AbstractMissionResource
        val activity = Robolectric.buildActivity(
            MissionClientAppraisalActivity::class.java,
            MissionClientAppraisalActivity.createIntent(screens.context, mission),
        ).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val root = activity.window.decorView
        // The client's name is already shown when setup ends, with no wait.
        assertTrue(screens.texts(root).toString(), screens.texts(root).any { "Bob Client" in it })

        val binding = activity.binding
        // Four stars are chosen.
        binding.ratingBar.setCount(4)
        binding.inputText.setText("Clear briefs, quick answers")
        // The caption follows the rating at once, with the text for four stars.
        assertEquals(activity.getString(R.string.mission_review_rate_four), binding.captionText.text.toString())
        // The loader button sends the rating and the comment.
        binding.loader.performClick()

        // Success shows as the content container becoming visible while the header is gone.
        assertTrue(screens.waitUntil { binding.containerLayout.visibility == View.VISIBLE && binding.headerLayout.visibility == View.GONE })
        val kept = screens.api.missions.getValue("missions/m2")["mission"].asJsonObject["clientAppraisal"].asJsonObject
        // The stored appraisal keeps the star count as clientRating, along with the comment.
        assertEquals(4, kept["clientRating"].asInt)
        assertEquals("Clear briefs, quick answers", kept["comment"].asString)
    }
}
