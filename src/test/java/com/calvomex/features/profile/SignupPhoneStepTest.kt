/*
 * Starts from the launcher through AppDriver with the app's own Application and marks the build
 * debuggable. It walks from the settings sheet to the admin screen and on to the profile signup
 * completion. It skips two steps with the tertiary button and checks the phone step's country
 * prefix. It also checks that the action button is disabled until a number is typed.
 */
package com.calvomex.features.profile

import android.content.pm.ApplicationInfo
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.calvomex.app.MaltApplication
import com.calvomex.app.R
import com.calvomex.app.ui.settings.SettingsAdminComposeActivity
import com.calvomex.common.ui.components.MaterialButtonLoader
import com.calvomex.features.profile.signup.completion.SignupCreateProfileCompletionActivity
import com.calvomex.features.profile.signup.steps.phone.SignupStepPhoneNumberFragment
import com.calvomex.features.semanticsNodes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import start.AppDriver
import stubs.keystore.AppTestRunner

/** The phone step of the profile completion (admin screen → profile signup completion), from the start: it shows its country and takes a number. */
@RunWith(AppTestRunner::class)
@Config(application = MaltApplication::class)
class SignupPhoneStepTest {
    private val driver = AppDriver()

    @After
    fun close() = driver.close()

    @Test
    fun thePhoneStepShowsItsCountryAndTakesANumber() {
        // An admin's build (debuggable) shows the admin entry in the settings.
        RuntimeEnvironment.getApplication().applicationInfo.flags = RuntimeEnvironment.getApplication().applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // The flag must be set first, because openSettingsSheet builds the sheet, and a debuggable
        // build is what makes the admin entry appear in it.
        val sheet = driver.openSettingsSheet()
        driver.tapText(sheet.requireView(), sheet.getString(R.string.settingsAdmin))
        // driver.next() gives the next started activity; the cast fails if the tap started
        // anything else.
        val admin = driver.next() as SettingsAdminComposeActivity
        val nodes = semanticsNodes(admin.window.decorView)
        // The item's text node is found first, then the first clickable node at or after it is
        // tapped, since the text node may have no click action; indexOfFirst gives -1 if the text
        // is missing, and drop then throws.
        val item = nodes.indexOfFirst { "Profile signup completion" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        nodes.drop(item).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(driver.next() is SignupCreateProfileCompletionActivity)

        // The photo and the description are skipped.
        driver.tap(R.id.tertiary_button)
        // The second tap skips the description; the phone step's fragment must then be present, or
        // !! throws.
        driver.tap(R.id.tertiary_button)
        driver.fragment(SignupStepPhoneNumberFragment::class.java)!!
        // The country of the app's locale (en_US) gives its prefix.
        assertEquals("+1", driver.view<TextView>(R.id.textPhonePrefix).text.toString())
        // The action button stays disabled with an empty number and is expected to be enabled once
        // a ten-digit US number is typed.
        assertFalse(driver.view<MaterialButtonLoader>(R.id.action_button).isEnabled)
        driver.type(R.id.editInputPhone, "2015550123")
        assertTrue(driver.view<MaterialButtonLoader>(R.id.action_button).isEnabled)
    }
}
