/*
 * Runs the whole app from its launcher through AppDriver, signed in as the seeded freelancer, and
 * follows the share-profile flow from a web link to the server's record. driver.next() yields the
 * next started activity. The order of the next calls therefore follows the order in which the
 * screens open, and the casts fail if a screen is added or skipped. The Compose screens are driven
 * through their semantics nodes.
 */
package com.calvomex.features.messaging

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.calvomex.app.MaltApplication
import com.calvomex.app.R
import com.calvomex.features.messaging.messages.MessagesActivity
import com.calvomex.features.messaging.messages.shareprofile.ShareProfileConfirmationComposeActivity
import com.calvomex.features.messaging.messages.shareprofile.ShareProfileSearchComposeActivity
import com.calvomex.features.semanticsNodes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import start.AppDriver
import stubs.keystore.AppTestRunner

/** Sharing a freelancer's profile from a conversation thread, driven from the launcher against the API stand-in. */
@RunWith(AppTestRunner::class)
@Config(application = MaltApplication::class)
class ShareProfileTest {
    /**
     * Holds the running app and its server for one test; the driver is closed after the test.
     */
    private val driver = AppDriver()

    @After
    fun close() = driver.close()

    @Test
    fun aSharedFreelancerProfileIsKeptByTheServer() {
        driver.signedIn("freelancer").next()
        // The conversation's web link opens its thread, where the declined project brings the share-profile card.
        driver.openWebLink("/messages/c1")
        // Steps past the activity the link starts first; the thread is the one after it.
        driver.next()
        val thread = driver.next() as MessagesActivity
        // Taps the share-profile card, found by its title string.
        driver.tapText(thread.window.decorView, thread.getString(R.string.shareProfileCardTitle))

        val search = (driver.next() as ShareProfileSearchComposeActivity).window.decorView
        // Takes the first node that accepts text as the search field and types the query into it.
        // waitFor retries until the node exists, and the non-null assertion fails the test if it
        // never does.
        driver.waitFor { semanticsNodes(search).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } }!!
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("eve"))
        // Tapping the found freelancer's name opens the confirmation.
        driver.tapText(search, "Eve Designer")

        val confirmation = driver.next() as ShareProfileConfirmationComposeActivity
        driver.tapText(confirmation.window.decorView, confirmation.getString(R.string.share_profile_confirmation_send))
        // Waits for exactly one shared-profile record; singleOrNull stays null while there are
        // none or several.
        val shared = driver.waitFor { driver.api.sharedProfiles.singleOrNull() }
        assertEquals("c1", shared?.first)
        // The record's first item is the conversation id and its third is the shared profile link,
        // which must end in the chosen freelancer's slug.
        assertTrue(shared.toString(), shared!!.third.endsWith("/profile/eve-designer"))
    }
}
