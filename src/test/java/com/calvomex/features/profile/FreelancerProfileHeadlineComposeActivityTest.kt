/*
 * Types 150 characters into the headline editor through Compose semantics and polls the field's
 * editable text until it holds exactly 100 characters, the cut-off the test expects.
 */
package com.calvomex.features.profile

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.calvomex.app.R
import com.calvomex.features.semanticsNodes
import com.calvomex.features.profile.edition.headline.FreelancerProfileHeadlineComposeActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The headline edition: the field takes no more than the headline's maximum length. */
@RunWith(RobolectricTestRunner::class)
class FreelancerProfileHeadlineComposeActivityTest {

    private val screens = ProfileScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun aHeadlineLongerThanTheMaximumIsCutAtIt() {
        val activity = Robolectric.buildActivity(
            FreelancerProfileHeadlineComposeActivity::class.java,
            Intent(screens.context, FreelancerProfileHeadlineComposeActivity::class.java)
        ).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val root = activity.window.decorView

        screens.type(root, "a".repeat(150))
        // A lambda, so each poll re-reads the semantics tree; firstNotNullOf throws when no node
        // has editable text, which ends the test with an exception rather than a false wait.
        val field = { semanticsNodes(root).firstNotNullOf { it.config.getOrNull(SemanticsProperties.EditableText)?.text } }
        assertTrue(screens.waitUntil { field() == "a".repeat(100) })
    }
}
