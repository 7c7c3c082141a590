package com.calvomex.features.quotation

import android.app.Activity
import android.app.DownloadManager
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.analytics.TrackingService
import app.quotation.di.quotationModule
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.R
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import com.calvomex.features.mission.MissionScreens
import com.calvomex.features.quotation.component.EstimatedConversionBottomSheetInfoComposeFragment
import com.calvomex.features.quotation.detailcostplus.QuotationStepDetailCostPlusComposeActivity
import com.calvomex.features.quotation.detailcostplus.QuotationStepDetailFrequencyCostPlusActivity
import com.calvomex.features.quotation.informations.QuotationStepInformationActivity
import com.calvomex.features.quotation.missions.QuotationStepMissionNameActivity
import com.calvomex.features.quotation.missions.QuotationStepMissionsChoiceActivity
import com.calvomex.features.quotation.taxes.QuotationStepCostPlusTaxesActivity
import com.calvomex.features.quotation.terms.QuotationStepTermsActivity
import com.calvomex.features.quotation.typeproject.QuotationStepTypeProjectActivity
import com.calvomex.features.semanticsNodes
import java.util.GregorianCalendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A cost-plus quote to a client in another currency who takes recurring missions and has terms, written through
 * the check list's steps (billing information, the project it answers, project type, details, taxes with the
 * conversion sheet, the client's terms) and sent: the server keeps the draft and the quote.
 */
@RunWith(RobolectricTestRunner::class)
class QuotationCostPlusTest {

    private val screens = MissionScreens(listOf(quotationModule))

    @After
    fun stop() = screens.stop()

    @Test
    fun aCostPlusQuoteIsWrittenThroughItsStepsAndKeptByTheServer() {
        screens.api.proposeProject("c1", "Platform audit, phase 2")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup()
        val sheet = QuotationCheckListFragment(ResourceLink("customer", screens.api.baseUrl + "/customers/m2", emptyArray()), TrackingService.PageName.MISSION, onDismiss = {})
        sheet.show(host.get().supportFragmentManager, "quotation")
        assertTrue(screens.waitUntil { sheet.view != null && sheet.binding.rowFour.childCount > 0 })
        fun <A : Activity> step(type: Class<A>): A = sheet.binding.primaryButton.performClick().let { screens.next(host.get(), type).get() }
        fun done(activity: Activity) = assertTrue(screens.waitUntil { activity.isFinishing }).also { host.pause().resume() }

        // Billing information as it is; the project the quote answers, under its own name.
        step(QuotationStepInformationActivity::class.java).apply { binding.actionButton.performClick(); done(this) }
        val choice = step(QuotationStepMissionsChoiceActivity::class.java)
        assertTrue(screens.waitUntil { "Platform audit, phase 2" in screens.texts(choice.window.decorView) })
        screens.click(choice.window.decorView, "Platform audit, phase 2")
        choice.binding.actionButton.performClick()
        screens.next(choice, QuotationStepMissionNameActivity::class.java).get().apply { binding.actionButton.performClick(); done(this) }

        // Project type: recurring (cost plus).
        val type = step(QuotationStepTypeProjectActivity::class.java)
        screens.click(type.window.decorView, screens.context.getString(R.string.mission_type_recurring_title))
        type.binding.button.performClick()
        done(type)

        // Details: the service by the day, 30 days at 600 from January to April, saved as a draft.
        val details = step(QuotationStepDetailCostPlusComposeActivity::class.java)
        screens.type(details.window.decorView, "Monthly audits of the platform")
        // Back with the typed text asks before discarding it; cancelled, the screen stays.
        details.onBackPressed()
        assertTrue(screens.waitUntil { details.supportFragmentManager.fragments.any { it is ComposeDialog && it.view != null } })
        screens.click(details.supportFragmentManager.fragments.filterIsInstance<ComposeDialog>().single().requireView(), screens.context.getString(R.string.common_cancel))
        assertTrue(screens.waitUntil { details.supportFragmentManager.fragments.none { it is ComposeDialog } && !details.isFinishing })
        screens.click(details.window.decorView, screens.context.getString(R.string.quotation_next_step_button_title))
        val frequency = screens.next(details, QuotationStepDetailFrequencyCostPlusActivity::class.java).get()
        // The dates as their picker sheets set them (their calendar can't be shown here).
        frequency.binding.startDatePicker.date = GregorianCalendar(2027, 0, 4).time
        frequency.binding.endDatePicker.date = GregorianCalendar(2027, 3, 2).time
        frequency.binding.startInput.setText("30")
        frequency.binding.endInput.setText("600")
        frequency.binding.loader.performClick()

        // Taxes: the earnings in dollars, converted to euros in the conversion sheet.
        val taxes = screens.next(frequency, QuotationStepCostPlusTaxesActivity::class.java).get()
        assertTrue(screens.waitUntil { "\$19,440" in screens.texts(taxes.window.decorView) })
        semanticsNodes(taxes.binding.composeView).single { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(screens.waitUntil { taxes.supportFragmentManager.fragments.any { it is EstimatedConversionBottomSheetInfoComposeFragment } })
        taxes.binding.actionButton.performClick()
        done(taxes)

        // The client's terms: the second opens its own document; both accepted.
        val terms = step(QuotationStepTermsActivity::class.java)
        assertTrue(screens.waitUntil { terms.binding.container.childCount == 2 })
        val conditions = (0 until 2).map { terms.binding.container.getChildAt(it) as ViewGroup }
        conditions[1].getChildAt(1).performClick()
        val downloads = shadowOf(screens.context.getSystemService(DownloadManager::class.java))
        assertTrue(screens.waitUntil { downloads.requestCount == 1 })
        assertEquals(screens.api.baseUrl + "/terms/security/document", shadowOf(downloads.getRequest(0)).uri.toString())
        conditions.forEach { it.getChildAt(0).performClick() }
        terms.binding.actionButton.performClick()
        done(terms)

        // Sent: the server keeps the cost-plus draft and the quote.
        assertTrue(screens.waitUntil { sheet.binding.loader.visibility == android.view.View.VISIBLE })
        sheet.binding.loader.performClick()
        assertTrue(screens.waitUntil { screens.api.businessProposals.isNotEmpty() })
        val draft = screens.api.proposalDrafts.values.single()
        assertEquals("COST_PLUS", draft["type"].asString)
        assertEquals("USD", draft["currencyCode"].asString)
        assertEquals(600.0, draft["freelancerRate"].asDouble, 0.0)
        assertEquals(30.0, draft["estimatedTotalWorkAmount"].asDouble, 0.0)
        assertEquals("Platform audit, phase 2", screens.api.businessProposals.single()["subject"].asString)
    }
}
