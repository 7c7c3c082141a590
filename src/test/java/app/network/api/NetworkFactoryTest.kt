/*
 * Checks the Gson that NetworkFactory builds. Polymorphic resources are read into the class
 * registered for their type field, and a fallback class exists only for the _UNHANDLED label.
 * Dates, _links arrays and resources wrapped in a one-key envelope are read as well. The read
 * helper passes the reified target type to fromJson, so each test names the type it asks for.
 */
package app.network.api

import com.calvomex.api.models.AbstractConversation
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.AbstractMissionResource
import com.calvomex.api.models.AbstractPendingAction
import com.calvomex.api.models.BusinessProposalDraft
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.CostPlusBusinessProposalDraft
import com.calvomex.api.models.DeclinedProjectResource
import com.calvomex.api.models.FixedPriceMissionResource
import com.calvomex.api.models.PendingProjectWaitingForApplicationOrDeclineResource
import com.calvomex.api.models.RegularConversationMessage
import com.calvomex.api.models.User
import com.calvomex.app.core.data.models.conversations.MissingImplementedTypeConversationMessage
import com.calvomex.app.core.data.models.conversations.businessMessage.BusinessProposalExtendedMessage
import com.calvomex.app.core.data.models.conversations.missionMessage.MissionCanceledMessage
import com.google.gson.JsonParseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class NetworkFactoryTest {

    private val gson = NetworkFactory().createGson()

    private inline fun <reified T> read(json: String): T = gson.fromJson(json, T::class.java)

    @Test
    fun conversationMessagesTakeTheClassOfTheirType() {
        // The same abstract type yields different subclasses depending on the type value, and each
        // subclass's own fields, such as content or title, are filled.
        val standard = read<AbstractConversationMessage>("""{"type":"STANDARD","content":"Hello","_links":[]}""")
        assertTrue(standard is RegularConversationMessage)
        assertEquals("Hello", (standard as RegularConversationMessage).content)

        val canceled = read<AbstractConversationMessage>("""{"type":"MISSION_CANCELED","title":"Logo","_links":[]}""")
        assertEquals("Logo", (canceled as MissionCanceledMessage).title)

        // The label and the class name differ here.
        assertTrue(read<AbstractConversationMessage>("""{"type":"QUOTE_VALIDITY_EXTENDED","_links":[]}""") is BusinessProposalExtendedMessage)
        // For messages, the _UNHANDLED label maps to MissingImplementedTypeConversationMessage
        // rather than to the abstract base.
        assertTrue(read<AbstractConversationMessage>("""{"type":"_UNHANDLED","_links":[]}""") is MissingImplementedTypeConversationMessage)
    }

    @Test
    fun conversationsMissionsPendingActionsAndDraftsTakeTheClassOfTheirType() {
        assertTrue(read<AbstractConversation>("""{"type":"MESSAGES","_links":[]}""") is Conversation)
        assertTrue(read<AbstractConversation>("""{"type":"CLIENT_PROJECT_OFFER","_links":[]}""") is ClientProjectOffer)
        // assertSame on javaClass requires the exact base class, not a subclass. So for
        // conversations and missions, _UNHANDLED falls back to the abstract type itself.
        assertSame(AbstractConversation::class.java, read<AbstractConversation>("""{"type":"_UNHANDLED","_links":[]}""").javaClass)

        assertTrue(read<AbstractMissionResource>("""{"type":"FIXED_PRICE","subject":"Site","_links":[]}""") is FixedPriceMissionResource)
        assertSame(AbstractMissionResource::class.java, read<AbstractMissionResource>("""{"type":"_UNHANDLED","_links":[]}""").javaClass)

        // Here too the label and the class name differ: REFUSAL is read as the Decline class.
        assertTrue(read<AbstractPendingAction>("""{"type":"PROJECT_WAITING_FOR_APPLICATION_OR_REFUSAL","_links":[]}""") is PendingProjectWaitingForApplicationOrDeclineResource)
        assertTrue(read<AbstractPendingAction>("""{"type":"DECLINED_PROJECT","_links":[]}""") is DeclinedProjectResource)

        assertTrue(read<BusinessProposalDraft>("""{"type":"COST_PLUS","subject":"Audit","_links":[]}""") is CostPlusBusinessProposalDraft)
    }

    @Test(expected = JsonParseException::class)
    fun aTypeThatNoClassIsRegisteredForIsNotRead() {
        // A label with no registered class is not mapped to any fallback, unlike _UNHANDLED, and
        // makes fromJson throw.
        read<AbstractConversationMessage>("""{"type":"SOMETHING_NEW","_links":[]}""")
    }

    @Test
    fun datesAndLinksAreRead() {
        val user = read<User>(
            """{"firstName":"Ada","creationDate":"2024-03-01T10:15:30.000Z",
               "_links":[{"rel":"self","href":"http://127.0.0.1/users/1"}]}"""
        )
        // The creation date must parse for fromJson to return at all. The assertion then checks
        // that the _links array becomes the links list.
        assertEquals("http://127.0.0.1/users/1", user.links.single().href)
    }

    @Test
    fun aResourceInAnEnvelopeIsUnwrapped() {
        // The user object sits under a single user key, and reading it as User still yields its
        // fields and links.
        val user = read<User>("""{"user":{"firstName":"Ada","_links":[{"rel":"self","href":"/users/1"}]}}""")
        assertEquals("Ada", user.firstName)
        assertEquals("/users/1", user.links.single().href)
    }
}
