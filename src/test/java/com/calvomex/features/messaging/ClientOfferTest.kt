package com.calvomex.features.messaging

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.calvomex.api.models.ClientProjectOfferRefusalReason
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.R
import com.calvomex.app.core.data.models.extensions.clientoffer.getLabel
import com.calvomex.common.ui.components.datepicker.DatePicker
import com.calvomex.features.messaging.dortelor.ClientOfferActivity
import com.calvomex.features.semanticsNodes
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The client project offer: seeing it, applying with a structured pitch, declining it, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class ClientOfferTest {

    private val screens = MessagingScreens()

    @After
    fun stop() = screens.stop()

    /** Starts the offer screen on the seeded offer by its link, as the conversations list and the deep link do. */
    private fun showOffer(): ClientOfferActivity {
        val link = ResourceLink("self", "${screens.api.baseUrl}/clientProjectOffers/o1", arrayOf())
        return start(ClientOfferActivity.createIntent(screens.context, link))
    }

    private fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).also { (it.get() as AppCompatActivity).setTheme(R.style.AppTheme) }.setup().get()
    }

    /** The screen [from] asked to open next (through a result launcher), started. */
    private fun <T : Activity> next(from: Activity): Pair<T, Intent> {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val started = shadowOf(from).nextStartedActivityForResult
        return start<T>(started.intent) to started.intent
    }

    private fun shows(activity: Activity, vararg texts: String) =
        screens.waitUntil { texts(activity.window.decorView).let { shown -> texts.all { text -> shown.any { text in it } } } }

    /** Opens the offer, taps decline and validates [reason]: the offer, the decline screen and the intent that opened it. */
    private fun declineFor(reason: ClientProjectOfferRefusalReason): Triple<ClientOfferActivity, Activity, Intent> {
        val offer = showOffer()
        assertTrue(shows(offer, "Mobile app for a bakery chain"))

        offer.binding.banner.findViewById<View>(R.id.secondaryButton).performClick()
        val (decline, declineIntent) = next<Activity>(offer)
        click(decline.window.decorView, reason.getLabel(decline))
        val validate = decline.findViewById<View>(R.id.loadingButton)
        assertTrue(screens.waitUntil { validate.isEnabled })
        validate.performClick()
        return Triple(offer, decline, declineIntent)
    }

    @Test
    fun anOpenedOfferShowsItsDetailsAndIsMarkedRead() {
        val activity = showOffer()

        assertTrue(texts(activity.window.decorView).toString(), shows(activity, "Mobile app for a bakery chain", "Build the ordering app of our twelve bakeries.", "Kotlin"))
        // An offer waiting for an answer offers to apply or decline.
        assertTrue(activity.binding.banner.isShown)
        assertTrue(screens.waitUntil { screens.api.clientOffers.getValue("o1")["offer"].asJsonObject["read"].asBoolean })
    }

    @Test
    fun aMessageOfAnUnhandledAuthorLeavesTheOfferShown() {
        val messages = screens.api.clientOffers.getValue("o1")["offer"].asJsonObject.getAsJsonArray("messages")
        messages.add(JsonParser.parseString(
            """{"messageType": "MODERATION_PENDING", "authorType": "_UNHANDLED", "date": "2026-12-03T09:00:00.000Z", "_links": []}"""))

        val activity = showOffer()
        assertTrue(shows(activity, "Mobile app for a bakery chain"))
        assertTrue(screens.waitUntil { activity.binding.secondLayout.childCount == 1 })
    }

    @Test
    fun anApplicationWithAStructuredPitchIsKeptByTheServer() {
        val offer = showOffer()
        assertTrue(shows(offer, "Mobile app for a bakery chain"))

        offer.binding.banner.findViewById<View>(R.id.primaryButton).performClick()
        val (pitch, _) = next<Activity>(offer)
        val root = pitch.window.decorView
        val message = "I built the ordering apps of two restaurant chains in Kotlin, with offline orders, payment and pickup slots; " +
            "I can start in January and work full time on it."
        type(root, message)
        assertTrue(screens.waitUntil { texts(root).any { "${message.length}/500" in it } })
        click(root, pitch.getString(R.string.malt_strategy_continue))

        // The relevant experiences: one added through the experience form.
        val (experiences, _) = next<Activity>(pitch)
        click(experiences.window.decorView, experiences.getString(R.string.experiences_section_title))
        val (form, formIntent) = next<Activity>(experiences)
        val formRoot = form.window.decorView
        typeAt(formRoot, 0, "Lead Android developer")
        typeAt(formRoot, 1, "Ordering app")
        typeAt(formRoot, 2, "Pizza Corp")
        // The calendar sheet can't be drawn here: the start date is set on the picker as the sheet would.
        val start = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }.time
        screens.waitUntil { views(formRoot).any { it is DatePicker } }
        (views(formRoot).first { it is DatePicker } as DatePicker).date = start
        screens.waitUntil(500) { false }
        click(formRoot, form.getString(R.string.save))
        assertTrue(screens.waitUntil { form.isFinishing })
        shadowOf(experiences).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).resultIntent)
        assertTrue(screens.waitUntil { texts(experiences.window.decorView).any { "Lead Android developer" in it } })

        click(experiences.window.decorView, experiences.getString(R.string.client_offer_apply))

        assertTrue(screens.waitUntil { experiences.isFinishing })
        val application = screens.api.offerApplications.getValue("o1")
        assertEquals(message, application["message"].asString)
        assertEquals(500, application["dailyRate"].asInt)
        val experience = application["relevantProjectExperiences"].asJsonArray.single().asJsonObject
        assertEquals("Lead Android developer" to "Pizza Corp", experience["role"].asString to experience["client"].asString)
        assertTrue(screens.api.interestedOffers.contains("o1"))
    }

    @Test
    fun aDeclineWithAReasonAndACommentIsKeptByTheServer() {
        val (_, decline, _) = declineFor(ClientProjectOfferRefusalReason.OTHER)

        // The other reason asks for a comment.
        val (comment, _) = next<Activity>(decline)
        val root = comment.window.decorView
        type(root, "The project starts before my current mission ends.")
        click(root, comment.getString(R.string.client_offer_comment_submit))

        assertTrue(screens.waitUntil { comment.isFinishing })
        val refusal = screens.api.offerRefusals.getValue("o1")
        assertEquals("OTHER", refusal["reasonTypes"].asJsonArray.single().asString)
        assertEquals("The project starts before my current mission ends.", refusal["reasonExplanation"].asString)
        assertEquals("OFFER_REFUSED", screens.api.clientOffers.getValue("o1")["offer"].asJsonObject["offerStatus"].asString)
    }

    @Test
    fun aDeclineForLackOfAvailabilityIsKeptAndOffersToUpdateTheAvailability() {
        val (offer, decline, declineIntent) = declineFor(ClientProjectOfferRefusalReason.NOT_AVAILABLE)

        assertTrue(screens.waitUntil { decline.isFinishing })
        assertEquals("NOT_AVAILABLE", screens.api.offerRefusals.getValue("o1")["reasonTypes"].asJsonArray.single().asString)
        // Back on the offer: the availability sheet is offered and the offer no longer waits for an answer.
        shadowOf(offer).receiveResult(declineIntent, Activity.RESULT_OK, shadowOf(decline).resultIntent)
        assertTrue(screens.waitUntil {
            offer.supportFragmentManager.fragments.any { it is com.calvomex.features.messaging.dortelor.messages.OfferDeclineAvailabilityBottomSheetFragment }
        })
        assertTrue(screens.waitUntil { !offer.binding.banner.isShown })
    }

    // ---- Compose and view helpers ----

    /** Every text shown: TextViews and the texts of every Compose view. */
    private fun texts(view: View): List<String> = when {
        view is ViewRootForTest -> semanticsNodes(view).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } +
            semanticsNodes(view).mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text }
        view is android.widget.TextView && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Taps the Compose node that shows [text] or has it as its description (or its nearest clickable parent). */
    private fun click(view: View, text: String) {
        assertTrue("$text in ${texts(view)}", screens.waitUntil {
            semanticsNodes(view).any { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } ||
                text in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        })
        val node = semanticsNodes(view).filter {
            text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } ||
                text in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        }.firstNotNullOf { clickable(it) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        screens.waitUntil(200) { false }
    }

    private fun clickable(node: SemanticsNode?): SemanticsNode? =
        if (node == null || node.config.getOrNull(SemanticsActions.OnClick) != null) node else clickable(node.parent)


    /** Types [text] into the first Compose text field of [view]. */
    private fun type(view: View, text: String) = typeAt(view, 0, text)

    /** Types [text] into the Compose text field number [index] of [view]. */
    private fun typeAt(view: View, index: Int, text: String) {
        assertTrue(screens.waitUntil { semanticsNodes(view).count { it.config.getOrNull(SemanticsActions.SetText) != null } > index })
        semanticsNodes(view).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        screens.waitUntil(200) { false }
    }
}
