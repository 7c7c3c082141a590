/*
 * Drives the quotation check list sheet, hosted in a bare themed AppCompatActivity, through its
 * step screens in turn. Each primary-button tap starts the next step's activity, which
 * screens.next picks up so the test can fill it and finish it. Every wait goes through
 * screens.waitUntil, because loads and saves answer asynchronously from screens.api. The final
 * assertions read what screens.api recorded (proposalDrafts, businessProposals) rather than what
 * the screens show.
 */
package com.calvomex.features.quotation

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import app.analytics.TrackingService
import app.quotation.di.quotationModule
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.R
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import com.calvomex.features.mission.MissionScreens
import com.calvomex.features.quotation.detailfixed.QuotationStepLinesActivity
import com.calvomex.features.quotation.detailfixed.QuotationStepLinesAddComposeActivity
import com.calvomex.features.quotation.informations.QuotationStepInformationActivity
import com.calvomex.features.quotation.missions.QuotationStepMissionEditNameActivity
import com.calvomex.features.quotation.missions.QuotationStepMissionNameActivity
import com.calvomex.features.quotation.taxes.QuotationStepFixedTaxesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A fixed-price quote to a mission's client, written through the check list's steps (billing information,
 * mission name, lines, taxes), saved as a draft and sent: the server keeps the draft and the quote.
 */
@RunWith(RobolectricTestRunner::class)
class QuotationFixedPriceTest {

    /**
     * Built with quotationModule as its only module; its api, context and helpers serve every step
     * below.
     */
    private val screens = MissionScreens(listOf(quotationModule))

    /**
     * Calls screens.stop() after each test, whether the test passed or failed.
     */
    @After
    fun stop() = screens.stop()

    @Test
    fun aFixedPriceQuoteIsWrittenThroughItsStepsAndKeptByTheServer() {
        // A plain AppCompatActivity only hosts the sheet; the app theme is set on it before
        // setup() creates and resumes it.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup()
        // The check list loads the customer from this link on screens.api.
        val customer = ResourceLink("customer", screens.api.baseUrl + "/customers/m1", emptyArray())
        val sheet = QuotationCheckListFragment(customer, TrackingService.PageName.MISSION, onDismiss = {})
        sheet.show(host.get().supportFragmentManager, "quotation")
        // A filled fourth row is taken as the sign that the sheet has loaded; binding is only read
        // once the sheet's view exists.
        assertTrue(screens.waitUntil { sheet.view != null && sheet.binding.rowFour.childCount > 0 })
        // Once loaded, the price text shows the customer's name, and the sent footer at the end is
        // formatted with the same name.
        assertEquals("Dana Shop", sheet.binding.priceText.text.toString())

        // Billing information: confirmed as it is.
        sheet.binding.primaryButton.performClick()
        // Each step is an activity started from the host; screens.next waits for that start and
        // returns its controller, and get() gives the activity.
        val information = screens.next(host.get(), QuotationStepInformationActivity::class.java).get()
        information.binding.actionButton.performClick()
        assertTrue(screens.waitUntil { information.isFinishing })

        // Mission name: written, then validated.
        sheet.binding.primaryButton.performClick()
        val name = screens.next(host.get(), QuotationStepMissionNameActivity::class.java).get()
        // The name step opens its editing screen on its own, without a tap, so next is called on
        // it straight away.
        val editName = screens.next(name, QuotationStepMissionEditNameActivity::class.java).get()
        editName.binding.inputField.setText("Shop app, second version")
        editName.binding.submitButton.performClick()
        assertTrue(screens.waitUntil { editName.isFinishing })
        name.binding.actionButton.performClick()
        assertTrue(screens.waitUntil { name.isFinishing })

        // Lines: one line of 3 days at 400, then the draft is saved.
        sheet.binding.primaryButton.performClick()
        // The controller is kept so the list screen can be paused and resumed after the add screen
        // finishes, as on a return to it.
        val linesController = screens.next(host.get(), QuotationStepLinesActivity::class.java)
        val lines = linesController.get()
        lines.binding.listHeader.button.performClick()
        val add = screens.next(lines, QuotationStepLinesAddComposeActivity::class.java).get()
        val addRoot = add.window.decorView
        assertTrue(screens.waitUntil { screens.texts(addRoot).contains(screens.context.getString(R.string.quotation_services_add_button_title)) })
        screens.type(addRoot, "Product design", 0)
        screens.type(addRoot, "3", 1)
        screens.type(addRoot, "400", 2)
        screens.click(addRoot, screens.context.getString(R.string.quotation_services_add_button_title))
        assertTrue(screens.waitUntil { add.isFinishing })
        linesController.pause().resume()
        // The save button must turn enabled before the swipe and the save go on.
        assertTrue(screens.waitUntil { lines.binding.loader.isEnabled })
        // The line swiped away, then the removal cancelled: the line stays.
        val swipe = QuotationStepLinesActivity::class.java.getDeclaredField("swipeCallback").apply { isAccessible = true }.get(lines) as ItemTouchHelper.Callback
        // The private swipe callback is reached by reflection and called directly on the first
        // row, since no touch gesture is run; a left swipe asks for confirmation in a
        // ComposeDialog.
        swipe.onSwiped(lines.binding.recyclerView.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        assertTrue(screens.waitUntil { lines.supportFragmentManager.fragments.any { it is ComposeDialog && it.view != null } })
        screens.click(lines.supportFragmentManager.fragments.filterIsInstance<ComposeDialog>().single().requireView(), screens.context.getString(R.string.common_cancel))
        assertTrue(screens.waitUntil { lines.supportFragmentManager.fragments.none { it is ComposeDialog } })
        // After the cancelled removal the adapter still counts two items; the test holds the list
        // to that count with its one line.
        assertEquals(2, lines.binding.recyclerView.adapter!!.itemCount)
        lines.binding.loader.performClick()
        // Saving the lines sends the draft, and the taxes step opens from the lines screen only
        // after that.
        assertTrue(screens.waitUntil { screens.api.proposalDrafts.isNotEmpty() })

        // Taxes: as the draft gives them.
        val taxes = screens.next(lines, QuotationStepFixedTaxesActivity::class.java).get()
        // The bottom bar is only filled once the taxes screen has loaded what the draft gives it.
        assertTrue(screens.waitUntil { taxes.binding.bottomBar.childCount > 0 })
        taxes.binding.actionButton.performClick()
        assertTrue(screens.waitUntil { taxes.isFinishing })

        // The check list now offers to send the quote.
        host.pause().resume()
        // The send button (loader) shows once the steps are done; the preceding pause and resume
        // make the sheet read its state again.
        assertTrue(screens.waitUntil { sheet.binding.loader.visibility == android.view.View.VISIBLE })
        sheet.binding.loader.performClick()
        assertTrue(screens.waitUntil { screens.api.businessProposals.isNotEmpty() })

        // single() also fails if the steps saved more than one draft.
        val draft = screens.api.proposalDrafts.values.single()
        assertEquals("Shop app, second version", draft["subject"].asString)
        // The draft's lines array must hold exactly the one line typed, with quantity 3 and unit
        // price 400 as doubles compared exactly.
        val line = draft.getAsJsonArray("lines").single().asJsonObject
        assertEquals("Product design", line["description"].asString)
        assertEquals(3.0, line["quantity"].asDouble, 0.0)
        assertEquals(400.0, line["unitPrice"].asDouble, 0.0)
        assertEquals("Shop app, second version", screens.api.businessProposals.single()["subject"].asString)
        // Waited on, because the footer changes only after the send answers; the expected text is
        // the sent label formatted with the customer's name.
        assertTrue(screens.waitUntil { sheet.binding.footer.text.text.toString() == screens.context.getString(R.string.quotationSentLabel, "Dana Shop") })
    }
}
