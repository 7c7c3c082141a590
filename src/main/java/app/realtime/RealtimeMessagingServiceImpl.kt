/*
 * Keeps one OkHttp server-sent-event stream open to the session's events endpoint and republishes
 * what it receives as LiveData. start() cancels any current stream and opens a new one, and state
 * holds the stream currently treated as live. start, closeConnection and the delayed retry block
 * all lock on this instance, so a stale retry cannot reopen a replaced stream. Each "message"
 * event is parsed from JSON into an SseEvent and routed by name to a handler that posts the
 * matching ResourceLink. The post methods let callers push values into the same LiveData directly.
 */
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
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import session.AppSessionManager
import timber.log.Timber
import java.util.concurrent.TimeUnit

class RealtimeMessagingServiceImpl(
    private val accountRepository: AuthApi,
    private val appSessionManager: AppSessionManager,
) : RealtimeMessagingService {

    /**
     * Only SSE events of this type are parsed; onEvent drops events of any other type.
     */
    private val eventName = "message"
    private val messageLinks = MutableLiveData<ConversationMessageLink>()
    override val messageLink: LiveData<ConversationMessageLink>
        get() = messageLinks

    private val newLinks = MutableLiveData<ResourceLink>()
    private val updatedOffers = MutableLiveData<ResourceLink>()
    private val conversationLinks = MutableLiveData<ResourceLink>()
    /**
     * Backs clientOffer and is written only by postClientOffer; no SSE event posts here.
     */
    private val dorteLor = MutableLiveData<ResourceLink>()
    private val sseUrl: String
    /**
     * The EventSource treated as live, or null after closeConnection; retry compares against it by
     * identity.
     */
    private var state: EventSource? = null

    init {
        // Built once from the base URL and the session's events link, so a later change to either
        // is not picked up, whereas headers are re-read on every connect.
        sseUrl = appSessionManager.apiConfiguration.baseUrl + appSessionManager.resource.linkEvents.href
        Timber.i("SSE Initialization of ServerSideEvent client on path $sseUrl")
    }

    override val conversationLink: LiveData<ResourceLink>
        get() = conversationLinks

    override fun postConversationLink(conversationLink: ResourceLink) {
        conversationLinks.postValue(conversationLink)
    }

    override fun postEmptyMessage() {
        messageLinks.postValue(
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
        dorteLor.postValue(clientOfferLink)
    }

    /**
     * Closing first means a repeated start() leaves only one stream open, and the lock keeps it
     * from interleaving with a pending retry.
     */
    @Synchronized
    override fun start() {
        Timber.i("SSE Start to listen Server Side Events")
        closeConnection()
        connect()
    }

    fun connect() {
        val request = Request.Builder()
            .url(sseUrl)
            .headers(appSessionManager.headers)
            .build()

        // Listener callbacks run on OkHttp's threads, which is why every LiveData here is updated
        // with postValue rather than setValue.
        state = EventSources.createFactory(sseClient).newEventSource(request, object : EventSourceListener() {
            override fun onClosed(eventSource: EventSource) {
                Timber.d("SSE onClosed")
            }

            // Once the session is no longer authenticated, the stream is closed and not retried.
            // In every other case it is retried after the retry time.
            override fun onFailure(eventSource: EventSource, throwable: Throwable?, response: Response?) {
                Timber.d("SSE onRetryError")
                // closeConnection nulls state, so any retry already scheduled for this stream
                // finds no match and does nothing.
                if (!appSessionManager.isAuthenticated) {
                    closeConnection()
                    return
                }
                if (response != null) {
                    // The token request is started without waiting; the reconnect three seconds
                    // later goes ahead whether or not it has finished.
                    if (response.code == 401)
                        requestNewAccessToken()
                }
                retry(eventSource)
            }

            override fun onEvent(eventSource: EventSource, eventId: String?, type: String?, data: String) {
                if (!appSessionManager.isAuthenticated) {
                    return
                }
                Timber.d("SSE onMessage - EventId $eventId")
                if (type == eventName && data != null) {
                    parseEvent(data)
                }
            }

            override fun onOpen(eventSource: EventSource, response: Response) {
                Timber.d("SSE onOpen")
            }
        })
    }

    // okhttp-sse does not retry by itself: after the retry time, a stream still current is
    // reconnected. The request is rebuilt from the session's current headers instead of reusing
    // the previous one, so header changes since connect are sent.
    private fun retry(eventSource: EventSource) {
        CoroutineScope(Dispatchers.IO).launch {
            delay(RETRY_TIME_MS)
            synchronized(this@RealtimeMessagingServiceImpl) {
                // Example: a failure at t schedules this check for t+3000 ms; if start() ran at
                // t+1000 ms, state holds the newer stream, the identity test fails and no
                // duplicate connection is opened.
                if (state === eventSource) {
                    Timber.d("SSE onPreRetry")
                    connect()
                }
            }
        }
    }


    override val newConversationLink: LiveData<ResourceLink>
        get() = newLinks

    private fun parseEvent(eventString: String) {
        // A new Gson is built for each event; the quoted 'Z' is matched as a literal character,
        // not parsed as a time zone.
        val gsonConverter = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create()
        val eventType = SseEventType().type
        try {
            val event: SseEvent = gsonConverter.fromJson(eventString, eventType)
            // Event names not listed here are ignored without a log.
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
        updatedOffers.postValue(event.links.get(ResourceLinks.CLIENT_PROJECT_OFFER))
    }


    fun handleNewClientOffer(event: SseEvent) {
        Timber.i("SSE Event NEW_CLIENT_PROJECT_OFFER received")
        // Shares newLinks with handleNewConversation, so newConversationLink observers receive
        // both offer links and conversation links.
        newLinks.postValue(event.links.get(ResourceLinks.CLIENT_PROJECT_OFFER))
    }

    fun requestNewAccessToken() {
        if (appSessionManager.isAuthenticated) {
            Timber.i("SSE ServerSideEvent Error code 401 - request new accesstoken")
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
                accountRepository.fetchCurrentUser()
            }
        }
    }

    fun handleNewConversation(event: SseEvent) {
        Timber.i("SSE Event NEW_CONVERSATION received")
        newLinks.postValue(event.links.get(ResourceLinks.CONVERSATION))
    }

    fun handleNewMessage(event: SseEvent) {
        Timber.i("SSE Event NEW_MESSAGE received")
        // The event is published only when both links are present; if either is missing, it is
        // dropped without a log.
        val conversationLink = event.links.findResource(ResourceLinks.CONVERSATION)
        val messageLink = event.links.findResource(ResourceLinks.MESSAGE)
        if (conversationLink != null && messageLink != null) {
            messageLinks.postValue(ConversationMessageLink(conversationLink, messageLink))
        }
    }

    @Synchronized
    fun closeConnection() {
        // Does nothing when no stream is held; otherwise it cancels the stream and clears state,
        // so pending retries stand down.
        state?.let {
            Timber.i("SSE ResetSse Close previous connection")
            it.cancel()
            state = null
        }
    }

    // Type token used to deserialize SSE payloads
    private class SseEventType : TypeToken<SseEvent>()

    private companion object {
        // The retry time and the unlimited read timeout of the SSE client this replaces.
        const val RETRY_TIME_MS = 3_000L
        val sseClient: OkHttpClient = OkHttpClient.Builder().readTimeout(0, TimeUnit.SECONDS).build()
    }
}
