package com.calvomex.features.profile

import com.calvomex.api.models.AccountDeletionReason
import com.calvomex.app.R
import com.calvomex.app.core.data.models.extensions.profile.getLabel
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import com.calvomex.features.profile.deletion.FreelancerProfileDeletionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.keystore.KeyStoreTestRunner

/** Account deletion: the chosen reason, the feedback and the contact opt-out reach the server, which keeps the deletion. */
@RunWith(KeyStoreTestRunner::class)
class FreelancerProfileDeletionActivityTest {

    private val screens = ProfileScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun deletingTheAccountSendsTheChosenReason() {
        val activity = Robolectric.buildActivity(FreelancerProfileDeletionActivity::class.java, FreelancerProfileDeletionActivity.createIntent(screens.context))
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val binding = activity.binding
        val reason = AccountDeletionReason.PRIVACY_CONCERNS.getLabel(activity)
        // The reasons arrive asynchronously in the Compose view, so the test polls for the
        // localized label; the submit button is expected to be disabled before any choice is made.
        assertTrue(screens.waitUntil { reason in screens.texts(binding.secondComposeView) })
        assertTrue(!binding.buttonLoader.isEnabled)

        // click taps the node showing the label or its nearest clickable parent; the feedback and
        // the box are set directly on the views.
        screens.click(binding.secondComposeView, reason)
        binding.editText.setText("Taking a break")
        binding.checkBox.isChecked = true
        assertTrue(screens.waitUntil { binding.buttonLoader.isEnabled })
        binding.buttonLoader.performClick()

        // The confirmation is a ComposeDialog fragment, and single() and requireView() below need
        // its view to exist, so the wait checks for it.
        assertTrue(screens.waitUntil { activity.supportFragmentManager.fragments.any { it is ComposeDialog && it.view != null } })
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ComposeDialog>().single()
        screens.click(dialog.requireView(), activity.getString(R.string.common_yes))

        assertTrue(screens.waitUntil { screens.api.deletedAccounts.containsKey(ProfileScreens.EMAIL) })
        val kept = screens.api.deletedAccounts.getValue(ProfileScreens.EMAIL)
        // The reason reaches the server as the enum constant's name, not as the localized label
        // tapped on screen.
        assertEquals("PRIVACY_CONCERNS", kept["reason"].asString)
        assertEquals("Taking a break", kept["feedback"].asString)
        assertEquals(true, kept["contactNotAllowed"].asBoolean)
        // Once the confirmation has shown, the session goes with the account.
        assertTrue(screens.waitUntil { !screens.session.isTokenValid })
    }
}
