package app.realtime

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.AuthApi
import com.google.gson.JsonSyntaxException
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.SseEvent
import com.calvomex.api.models.SseEvents
import com.calvomex.app.core.data.models.conversations.ConversationMessageLink
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.get
import com.calvomex.app.core.data.models.extensions.common.linkEvents
import hn.b0_2
import hn.d0_2
import md.g_2
import ne.c_2
import session.AppSessionManager
import timber.log.Timber
import xm.a1_2
import xm.c
import xm.l0_2
import xm.m0_2

class RealtimeMessagingServiceImpl(
    private val accountRepository: AuthApi,
    private val appSessionManager: AppSessionManager,
) : RealtimeMessagingService {

    private val eventName = "message"
    private val messageLinks = MutableLiveData<ConversationMessageLink>()
    override val messageLink: LiveData<ConversationMessageLink>
        get() = messageLinks

    private val newLinks = MutableLiveData<ResourceLink>()
    private val updatedOffers = MutableLiveData<ResourceLink>()
    private val conversationLinks = MutableLiveData<ResourceLink>()
    private val dorteLor = MutableLiveData<ResourceLink>()
    private val sseUrl: String
    private var state: c_2? = null

    /**
     * The URL is fixed here, so later session changes to the base URL or the events link do not
     * reach the connection.
     */
    init {
        sseUrl = appSessionManager.apiConfiguration.baseUrl + appSessionManager.resource.linkEvents.href
        Timber.i("SSE Initialization of ServerSideEvent client on path $sseUrl")
    }

    override val conversationLink: LiveData<ResourceLink>
        get() = conversationLinks

    override fun postConversationLink(conversationLink: ResourceLink) {
        conversationLinks.m(conversationLink)
    }

    override fun postEmptyMessage() {
        messageLinks.m(
            ConversationMessageLink(
                ResourceLink("", "", emptyArray()),
                ResourceLink("", "", emptyArray())
            )
        )
    }

    override val clientOffer: LiveData<ResourceLink>
        get() = dorteLor

    override val updatedClientOffer: LiveData<ResourceLink>
        get() = updatedOffers

    override fun postClientOffer(clientOfferLink: ResourceLink) {
        dorteLor.m(clientOfferLink)
    }

    /**
     * The previous connection is closed first so that `state` only ever holds one open stream.
     */
    override fun start() {
        Timber.i("SSE Start to listen Server Side Events")
        closeConnection()
        connect()
    }

    /**
     * Does not close an existing connection itself; start() does that before calling here.
     */
    fun connect() {
        val request = b0_2.a_2()
            .q(sseUrl)
            .g(appSessionManager.headers)
            .b()

        state = ne.a_2().a(request, object : c_2.a_2 {
            override fun a(eventSource: c_2) {
                Timber.d("SSE onClosed")
            }

            override fun b(eventSource: c_2, comment: String?) {
                Timber.d("SSE onComment")
            }

            override fun c(eventSource: c_2, retryTime: Long): Boolean {
                Timber.d("SSE onRetryTime")
                return true
            }

            // Once the session is no longer authenticated, the stream is closed and false is
            // returned. In every other case true is returned.
            override fun d(eventSource: c_2, throwable: Throwable?, response: d0_2?): Boolean {
                Timber.d("SSE onRetryError")
                if (!appSessionManager.isAuthenticated) {
                    closeConnection()
                    return false
                }
                if (response != null) {
                    // Only a 401 with a response triggers a token refresh. A null response skips
                    // it.
                    if (response.l() == 401)
                        requestNewAccessToken()
                }
                return true
            }

            // Events are dropped while unauthenticated. Only the "message" type with non-null data
            // is parsed.
            override fun e(eventSource: c_2, eventId: String?, type: String?, data: String?) {
                if (!appSessionManager.isAuthenticated) {
                    return
                }
                Timber.d("SSE onMessage - EventId $eventId")
                if (type == eventName && data != null) {
                    parseEvent(data)
                }
            }

            override fun f(eventSource: c_2, response: d0_2?) {
                Timber.d("SSE onOpen")
            }

            // The request is rebuilt from the session's current headers instead of reusing the
            // given one, so header changes since connect are sent.
            override fun g(eventSource: c_2, request: b0_2?): b0_2 {
                Timber.d("SSE onPreRetry")
                return b0_2.a_2()
                    .q(sseUrl)
                    .g(appSessionManager.headers)
                    .b()
            }
        })
    }


    override val newConversationLink: LiveData<ResourceLink>
        get() = newLinks

    private fun parseEvent(eventString: String) {
        // Dates use millisecond precision with 'Z' as a literal, so no timezone offset is parsed.
        val gsonConverter = g_2().e("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").b()
        val eventType = SseEventType().e()
        // Only JSON syntax errors are caught and logged. Unknown event names fall through the when
        // and are ignored.
        try {
            val event: SseEvent = gsonConverter.i(eventString, eventType)
            when (event.name) {
                SseEvents.NEW_MESSAGE.value -> handleNewMessage(event)
                SseEvents.NEW_CONVERSATION.value -> handleNewConversation(event)
                SseEvents.NEW_CLIENT_PROJECT_OFFER.value -> handleNewClientOffer(event)
                SseEvents.CLIENT_PROJECT_OFFER_UPDATED.value -> handleOfferUpdated(event)
            }
        } catch (e: JsonSyntaxException) {
            Timber.d(e)
        }
    }

    fun handleOfferUpdated(event: SseEvent) {
        Timber.i("SSE Event CLIENT_PROJECT_OFFER_UPDATED received")
        updatedOffers.m(event.links.get(ResourceLinks.CLIENT_PROJECT_OFFER))
    }


    /**
     * New client offers go to newLinks, the stream behind newConversationLink, not to clientOffer.
     */
    fun handleNewClientOffer(event: SseEvent) {
        Timber.i("SSE Event NEW_CLIENT_PROJECT_OFFER received")
        newLinks.m(event.links.get(ResourceLinks.CLIENT_PROJECT_OFFER))
    }

    fun requestNewAccessToken() {
        // Skipped if authentication was lost between the 401 and this call.
        if (appSessionManager.isAuthenticated) {
            Timber.i("SSE ServerSideEvent Error code 401 - request new accesstoken")
            l0_2.a(a1_2.b()).c(a1_2.b(), m0_2.DEFAULT) {
                accountRepository.fetchCurrentUser()
            }
        }
    }

    fun handleNewConversation(event: SseEvent) {
        Timber.i("SSE Event NEW_CONVERSATION received")
        newLinks.m(event.links.get(ResourceLinks.CONVERSATION))
    }

    fun handleNewMessage(event: SseEvent) {
        Timber.i("SSE Event NEW_MESSAGE received")
        val conversationLink = event.links.findResource(ResourceLinks.CONVERSATION)
        val messageLink = event.links.findResource(ResourceLinks.MESSAGE)
        // Both links are required; an event missing either is dropped without posting.
        if (conversationLink != null && messageLink != null) {
            messageLinks.m(ConversationMessageLink(conversationLink, messageLink))
        }
    }

    /**
     * Clearing `state` makes repeated calls no-ops.
     */
    fun closeConnection() {
        state?.let {
            Timber.i("SSE ResetSse Close previous connection")
            it.close()
            state = null
        }
    }

    // Type token used to deserialize SSE payloads
    private class SseEventType : sd.a_2<SseEvent>()
}
