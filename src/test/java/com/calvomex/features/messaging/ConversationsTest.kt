/*
 * Drives the messaging screens under Robolectric against the local HTTP server that
 * MessagingScreens starts and signs in, then checks both what the views show and what the server
 * recorded. Each test builds its own MessagingScreens, and its Koin graph and server are stopped
 * after the test. Screens are polled with waitUntil, which idles the main looper in short steps
 * until a condition holds or the timeout passes. Reading a view right after an action would race
 * the network calls. Shown text comes from texts, which reads only visible TextViews, so hidden
 * rows never match.
 */
package com.calvomex.features.messaging

import androidx.appcompat.app.AppCompatActivity
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.ConversationStatus
import com.calvomex.api.models.RegularConversationMessage
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.R
import com.calvomex.app.core.data.models.conversations.ConversationFilterType
import com.calvomex.features.messaging.conversations.ConversationsFragment
import com.calvomex.features.messaging.conversations.ConversationsViewModel
import com.calvomex.features.messaging.messages.MessagesActivity
import com.calvomex.features.messaging.messages.MessagesViewModel
import app.realtime.RealtimeMessagingService
import app.messaging.ConversationRepository
import com.calvomex.api.models.Conversation
import com.calvomex.features.messaging.messages.ReportCustomerActivity
import com.calvomex.features.profile.customerprofile.CustomerProfileFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The conversations tab and the conversation thread against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConversationsTest {

    /**
     * JUnit creates one test-class instance per test method, so each test gets a fresh graph and
     * server. Seeded data that one test changes, such as a sent message or an archived status,
     * does not reach another test.
     */
    private val screens = MessagingScreens()

    /**
     * Stops Koin and then the server; without it the next test's startKoin would fail because a
     * Koin context is already running.
     */
    @After
    fun stop() = screens.stop()

    /**
     * Hosts the fragment in a bare AppCompatActivity instead of the app's own host screen.
     */
    private fun showConversationsTab(): ConversationsFragment {
        // The theme is set on the activity before setup runs onCreate, so the layouts inflate with
        // the app's theme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val fragment = ConversationsFragment()
        // commitNow attaches the fragment synchronously, so requireView works as soon as this
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Holds once every wanted text is a substring of some shown text. Partial matches let a longer
     * row or preview still count. On timeout it returns false instead of throwing, so callers wrap
     * it in assertTrue.
     */
    private fun shows(fragment: ConversationsFragment, vararg texts: String) =
        screens.waitUntil { screens.texts(fragment.requireView()).let { shown -> texts.all { text -> shown.any { text in it } } } }

    /** Opens conversation [id] as the thread screen does: load it, bind it, mark it read, load its messages. */
    private fun openConversation(id: String): MessagesViewModel {
        // The view model comes straight from Koin, with no activity observing it. The calls below
        // make the requests the thread screen would make.
        val viewModel = screens.koin.get<MessagesViewModel>()
        viewModel.loadConversation(ResourceLink("self", "${screens.api.baseUrl}/conversations/$id", arrayOf()), null)
        // loadConversation is asynchronous, and setConversation needs the loaded value, so the
        // test waits for it first.
        assertTrue(screens.waitUntil { viewModel.conversationLiveData.value != null })
        viewModel.setConversation(viewModel.conversationLiveData.value!!)
        viewModel.markConversationAsRead()
        viewModel.loadPageMessages()
        return viewModel
    }

    /**
     * Keeps only the text of regular messages, in list order. A null list gives an empty list, so
     * callers can poll before the first page arrives.
     */
    private fun contents(messages: List<AbstractConversationMessage>?) =
        messages.orEmpty().filterIsInstance<RegularConversationMessage>().map { it.content }

    @Test
    fun theConversationsTabShowsTheSeededConversations() {
        val fragment = showConversationsTab()

        // Both seeded conversations must show their client name and last-message preview.
        val shown = shows(fragment, "Bob Client", "Are you free in January?", "Dana Shop", "Thanks, the app is live.")
        // The failure message is the full list of shown texts, so a failure shows what did render.
        assertTrue(screens.texts(fragment.requireView()).toString(), shown)
    }

    /** Starts the thread screen on conversation [id] by its link, as the list and the deep link do. */
    private fun showThread(id: String): MessagesActivity {
        // Uses the same self-link shape as openConversation; the activity reads it from the intent
        // that newIntent builds.
        val link = ResourceLink("self", "${screens.api.baseUrl}/conversations/$id", arrayOf())
        val activity = Robolectric.buildActivity(MessagesActivity::class.java, MessagesActivity.newIntent(screens.context, link))
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        return activity
    }

    /**
     * The same check as shows, but over the thread activity's binding root.
     */
    private fun threadShows(activity: MessagesActivity, vararg texts: String) =
        screens.waitUntil { screens.texts(activity.binding.root).let { shown -> texts.all { text -> shown.any { text in it } } } }

    @Test
    fun openingAConversationShowsItsMessagesAndMarksItRead() {
        val activity = showThread("c1")

        assertTrue(screens.texts(activity.binding.root).toString(), threadShows(activity, "Are you free in January?"))
        // Reads the server's stored copy: the conversation's read flag turns true only because the
        // thread was opened, with no user action.
        assertTrue(screens.waitUntil { screens.api.conversations.getValue("c1")["conversation"].asJsonObject["read"].asBoolean })
    }

    @Test
    fun aSentMessageIsAddedAndKeptByTheServer() {
        val activity = showThread("c1")
        // Waits for the first page, so the send happens on a loaded thread.
        assertTrue(threadShows(activity, "Are you free in January?"))

        activity.binding.input.setText("Yes, from the 5th.")
        // The fab sends whatever the input holds.
        activity.binding.fab.performClick()

        assertTrue(threadShows(activity, "Yes, from the 5th."))
        // After sending, the input is emptied.
        assertEquals("", activity.binding.input.text.toString())
        // The server's message list for c1 now holds the new message first.
        assertEquals("Yes, from the 5th.", screens.api.messages.getValue("c1")[0]["content"].asString)
        // The conversations tab shows it as the conversation's last message.
        assertTrue(shows(showConversationsTab(), "Yes, from the 5th."))
    }

    /** Attaches a document named quote.pdf to the thread's next message, as the system picker answers. */
    private fun pickQuote(activity: MessagesActivity) {
        // A content URI with no real provider behind it; the shadow resolver answers for it
        // instead.
        val uri = android.net.Uri.parse("content://documents/quote")
        // These bytes are what the screen reads from the URI, and the upload test looks for them
        // in the request body.
        shadowOf(screens.context.contentResolver).registerInputStream(uri, "%PDF quote".byteInputStream())
        // Any cursor query on the URI gets a row whose every column reads quote.pdf, so the
        // display name the screen looks up resolves to that name.
        shadowOf(screens.context.contentResolver).setCursor(uri, object : org.robolectric.fakes.BaseCursor() {
            override fun moveToFirst() = true
            override fun getColumnIndexOrThrow(columnName: String) = 0
            override fun getString(columnIndex: Int) = "quote.pdf"
            override fun close() {}
        })

        // The leading icon asks the system for a document.
        activity.binding.leadingIcon.performClick()
        // Runs posted work, so the picker request has actually been started before it is read
        // back.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Answers the recorded request with RESULT_OK and the URI, as the system picker would.
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(uri))
        // The attachment row shows the name taken from the cursor.
        assertTrue(threadShows(activity, "quote.pdf"))
    }

    @Test
    fun aPickedFileIsSentWithTheMessageAndKeptByTheServer() {
        val activity = showThread("c1")
        assertTrue(threadShows(activity, "Are you free in January?"))
        pickQuote(activity)
        activity.binding.input.setText("Here is the quote.")
        // Waits until the fab is enabled, with both the attachment and the text in place.
        assertTrue(screens.waitUntil { activity.binding.fab.isEnabled })
        activity.binding.fab.performClick()

        assertTrue(threadShows(activity, "Here is the quote."))
        val sent = screens.api.messages.getValue("c1")[0]
        assertEquals("Here is the quote.", sent["content"].asString)
        // Exactly one upload must have reached the server; single throws on none or several.
        val upload = screens.api.uploads.entries.single()
        // The upload body carries both the file's bytes and its name.
        assertTrue(upload.value, "%PDF quote" in upload.value && "quote.pdf" in upload.value)
        // The upload's key must appear in the message's attachments, which ties the two requests
        // together.
        assertTrue(sent.toString(), upload.key in sent["attachments"].toString())
    }

    @Test
    fun aPickedFileOpensInAViewerApp() {
        val activity = showThread("c1")
        assertTrue(threadShows(activity, "Are you free in January?"))
        pickQuote(activity)

        // Tapping the attached file's name in the header row opens it.
        activity.binding.headerRow.findViewById<android.view.View>(R.id.txtFilename).performClick()

        // The copy of the picked file goes to a viewer app through the app's file provider.
        val started = mutableListOf<android.content.Intent>()
        // Each poll drains at most one started activity into the list, because earlier intents may
        // come first. Polling stops once an ACTION_VIEW intent is found.
        assertTrue(screens.waitUntil { started.addAll(listOfNotNull(shadowOf(activity).nextStartedActivity)); started.any { it.action == android.content.Intent.ACTION_VIEW } })
        // The loop stops on the view intent, so it is the last one collected. Its URI goes through
        // the provider authority built from the package name.
        assertEquals("content://${screens.context.packageName}.provider/external_files/quote.pdf", started.last().dataString)
    }

    @Test
    fun theClientsProfileSheetOpensFromTheThreadsHeaderOnTheTabOfTheMissionsItHas() {
        // Bob Client's one mission, the platform audit, is still running: none is completed.
        val activity = showThread("c1")
        assertTrue(threadShows(activity, "Are you free in January?"))

        // Tapping the header's content layout opens the client's profile sheet.
        activity.binding.contentLayout.performClick()

        // Waits until the sheet fragment is added, then takes it; single fails if more than one
        // was added.
        val sheet = screens.waitUntil { activity.supportFragmentManager.fragments.any { it is CustomerProfileFragment } }
            .let { activity.supportFragmentManager.fragments.filterIsInstance<CustomerProfileFragment>().single() }
        // The sheet lists the client, the company and the mission.
        assertTrue(screens.waitUntil { screens.texts(sheet.requireView()).containsAll(listOf("Bob Client", "Client Corp", "Platform audit")) })
        // With no completed mission, the in-progress tab is the one selected.
        assertEquals(CustomerProfileFragment.MissionTab.IN_PROGRESS.index, sheet.binding.tabLayout.selectedIndex)
    }

    @Test
    fun aProjectWaitingForAnAnswerShowsTheQuickResponseBanner() {
        // Adds a proposed project to c1 on the server before the thread opens, so the thread's
        // first load includes it.
        screens.api.proposeProject("c1", "Shop redesign")

        val activity = showThread("c1")

        assertTrue(threadShows(activity, "Are you free in January?"))
        // The banner's label for one project, read from the plurals resource so the check uses the
        // app's own wording.
        val label = screens.context.resources.getQuantityString(R.plurals.projectCount, 1)
        // The banner must be both visible and carry that label.
        assertTrue(screens.waitUntil { activity.binding.quickResponseBanner.isShown && screens.texts(activity.binding.quickResponseBanner).contains(label) })
    }

    @Test
    fun anArchivedConversationLeavesTheActiveList() {
        val activity = showThread("c1")
        assertTrue(threadShows(activity, "Are you free in January?"))

        // The thread's menu offers archiving an active conversation.
        assertTrue(activity.binding.toolbar.menu.findItem(R.id.action_archive).isVisible)
        // clickMenuItem runs the activity's menu handler for the item.
        shadowOf(activity).clickMenuItem(R.id.action_archive)

        // The status stored by the server turns into the archived enum's wire value.
        assertTrue(screens.waitUntil { screens.api.conversations.getValue("c1")["conversation"].asJsonObject["status"].asString == ConversationStatus.ARCHIVED.value })
        val fragment = showConversationsTab()
        // This first waits for the list to load. Without that wait, the absence check below could
        // pass on an empty list.
        assertTrue(shows(fragment, "Dana Shop"))
        assertFalse(screens.texts(fragment.requireView()).any { "Bob Client" in it })
        // The archived filter lists it (a filter applied while a page is loading is dropped, so it is applied until shown).
        val conversations = fragment.getViewModel<ConversationsViewModel>()
        // Keeps only the filters whose value is the archived type.
        val archived = conversations.filters.filter { it.value == ConversationFilterType.ARCHIVED }
        // Each poll that does not yet find the archived client applies the filter again.
        // false.also keeps the condition false while doing that.
        assertTrue(screens.waitUntil {
            screens.texts(fragment.requireView()).any { "Bob Client" in it } || false.also { conversations.updateSelectedFilters(archived) }
        })
    }

    @Test
    fun aMessageTheClientWritesArrivesLive() {
        val fragment = showConversationsTab()
        assertTrue(shows(fragment, "Dana Shop"))
        // The view model for c2, driven without its activity.
        val thread = openConversation("c2")
        // The first page must be present before live messages are observed, so the new message
        // lands on a loaded list.
        assertTrue(screens.waitUntil { thread.messagesLiveData.value.orEmpty().isNotEmpty() })
        thread.observeNewMessages()
        screens.koin.get<RealtimeMessagingService>().start()
        // Waits until the server has at least one open event stream, so the client's message below
        // has a stream to reach.
        assertTrue(screens.waitUntil { screens.api.eventStreams.isNotEmpty() })

        screens.api.customerWrites("c2", "Could you add a page?")

        // The newest message is first in the thread's list.
        assertTrue(screens.waitUntil { contents(thread.messagesLiveData.value).firstOrNull() == "Could you add a page?" })
        // The tab shows the live message as the conversation's latest preview.
        assertTrue(shows(fragment, "Could you add a page?"))
    }

    @Test
    fun aClosedConversationsTabNoLongerListensToLiveEvents() {
        val fragment = showConversationsTab()
        assertTrue(shows(fragment, "Dana Shop"))

        // Removing the fragment runs its teardown synchronously.
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow()

        val service = screens.koin.get<RealtimeMessagingService>()
        // The live-event channels of the service that the tab could observe.
        val events = listOf(service.messageLink, service.conversationLink, service.newConversationLink, service.updatedClientOffer, service.clientOffer)
        // No observer may remain on any of them; a leftover observer would keep delivering events
        // to the removed tab.
        assertFalse(events.any { it.hasObservers() })
    }

    @Test
    fun aReportedClientIsKeptByTheServer() {
        // The report screen takes a Conversation in its intent, so c1 is loaded through the
        // repository first. The cast fails if the result's data is anything else.
        val conversation = runBlocking {
            screens.koin.get<ConversationRepository>().getConversation(ResourceLink("self", "${screens.api.baseUrl}/conversations/c1", arrayOf())).data as Conversation
        }
        val controller = Robolectric.buildActivity(ReportCustomerActivity::class.java, ReportCustomerActivity.createIntent(screens.context, conversation))
            .also { it.get().setTheme(R.style.AppTheme) }.setup()
        val activity = controller.get()

        activity.binding.input.setText("Asks to be paid outside the platform.")
        // The loader is the submit button, and it must be enabled once a reason is typed.
        assertTrue(activity.binding.loader.isEnabled)
        activity.binding.loader.performClick()

        // Finishing the activity is the sign that the report went through.
        assertTrue(screens.waitUntil { activity.isFinishing })
        // The server must have exactly one report: the conversation id paired with the typed
        // reason.
        assertEquals(listOf("c1" to "Asks to be paid outside the platform."), screens.api.userReports.toList())
    }
}
