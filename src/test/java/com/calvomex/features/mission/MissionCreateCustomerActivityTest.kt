/*
 * Covers the two client screens of a new quote. One test creates a client: it finds form fields by
 * their visible hint and checks the returned link and the stored fields. The other recreates the
 * client choice screen and checks that the list is not doubled.
 */
package com.calvomex.features.mission

import android.app.Activity
import androidx.core.view.allViews
import app.navigation2.MissionNavigator
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.R
import com.calvomex.features.mission.newmission.MissionChooseCustomerActivity
import com.calvomex.features.mission.newmission.MissionCreateCustomerActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A new quote's client: created from its company, names, email and country; the server keeps it and the screen returns its link. */
@RunWith(RobolectricTestRunner::class)
class MissionCreateCustomerActivityTest {

    private val screens = MissionScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun aNewClientIsCreatedAndKeptByTheServer() {
        // The activity starts with no extra input beyond the context.
        val activity = Robolectric.buildActivity(MissionCreateCustomerActivity::class.java, MissionCreateCustomerActivity.createIntent(screens.context))
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val binding = activity.binding
        // The country of the device's locale is chosen at first.
        assertTrue(screens.waitUntil { binding.cityInput.text.toString() == "United States" })

        // Each field is filled through the label that the user reads; the postcode, which nothing sends, is not shown.
        val shownFields = activity.window.decorView.allViews.filterIsInstance<TextInputLayout>().filter { it.isShown }
        // Returns the editor of the single shown field with this hint; single fails on zero or
        // duplicate labels.
        fun field(label: String) = shownFields.single { it.hint == label }.editText!!
        assertTrue(shownFields.none { it.hint == "Postcode" })
        field("Company name").setText("Acme")
        field("First name").setText("Ada")
        field("Last name").setText("Lovelace")
        field("E-mail address").setText("ada@acme.example")
        // The submit button is enabled once the required fields are filled.
        assertTrue(binding.loader.isEnabled)
        binding.loader.performClick()

        assertTrue(screens.waitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result intent carries the new client's link under the navigator's key.
        val link = shadowOf(activity).resultIntent.getSerializableExtra(MissionNavigator.customerLinkKey) as ResourceLink
        assertEquals(screens.api.baseUrl + "/customers/c1", link.href)
        // Clients created by the signed-in account must number exactly one.
        val kept = screens.api.createdClients.getValue("freelancer@example.com").single()
        assertEquals("Acme", kept["companyName"].asString)
        assertEquals("Ada", kept["firstName"].asString)
        assertEquals("Lovelace", kept["lastName"].asString)
        assertEquals("ada@acme.example", kept["email"].asString)
        // The country chosen from the locale is sent as its two-letter code.
        assertEquals("US", kept["countryCode"].asString)
    }

    @Test
    fun theClientChoiceListsEachClientOnceAfterARotation() {
        // The controller is kept so the activity can be recreated later.
        val choice = Robolectric.buildActivity(MissionChooseCustomerActivity::class.java, MissionChooseCustomerActivity.createIntent(screens.context))
            .also { it.get().setTheme(R.style.AppTheme) }.setup()
        // Reads the current activity on each call, because recreate replaces it.
        fun rows() = choice.get().binding.layoutCustomers.childCount
        assertTrue(screens.waitUntil { rows() > 0 })
        val shown = rows()

        // The new screen gets the kept list, then loads the clients again.
        choice.recreate()
        // A fixed two-second wait, since the condition never holds, lets both the kept list and
        // the reload settle.
        screens.waitUntil(2_000) { false }
        // The same row count shows that the reload replaced the rows rather than adding to them.
        assertEquals(shown, rows())
        // The count label agrees with the number of rows.
        assertEquals(shown.toString(), choice.get().binding.txtCountMyCustomers.text.toString())
    }
}
