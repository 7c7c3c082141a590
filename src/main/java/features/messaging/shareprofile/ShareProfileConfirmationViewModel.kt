/*
 * Drives the confirmation step for sharing a freelancer's profile into a conversation. init must
 * run first: it fills the lateinit fields, seeds an editable message from a localized template
 * with the freelancer's first name, and logs a selection event. Text edits go through
 * updateMessage, which recomputes canShare. shareProfile sends the message and profile URL through
 * the repository, then logs a submission and sets shareSucceeded, or publishes a Failure.
 * cancelShareFreelancer logs an exit event and then sets cancelled.
 */
package features.messaging.shareprofile

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.SearchFreelance
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.conversations.getLinkShareFreelancer
import app.messaging.MessageRepository
import app.analytics.TrackingService
import com.calvomex.app.R.string as AppStrings
import session.AppSessionManager
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

internal class ShareProfileConfirmationViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val messageRepository: MessageRepository,
    private val appSessionManager: AppSessionManager,
    private val trackingService: TrackingService,
) : ErrorHandlingViewModel() {

    /**
     * These three fields are set only in init, and shareProfile, cancelShareFreelancer and the
     * tracking calls read them, so running any of those first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var conversation: Conversation
    lateinit var trackingProperties: ShareProfileConfirmationTrackingProperties
    lateinit var projectId: String
    /**
     * Only init assigns this, and canShare stays false while it is null.
     */
    var freelancer: SearchFreelance? = null
        private set

    val sharing = mutableStateOf(false)
    val canShare = mutableStateOf(false)
    /**
     * These are one-shot outcome signals, and both are only ever set to true.
     */
    val shareSucceeded = MutableLiveData<Boolean>()
    val cancelled = MutableLiveData<Boolean>()

    /**
     * Kept so tracking can tell whether the preset text was sent unchanged.
     */
    private var defaultMessage = ""
    val messageText = mutableStateOf("")

    fun init(
        conversation: Conversation,
        projectId: String,
        freelancer: SearchFreelance,
        trackingProperties: ShareProfileConfirmationTrackingProperties
    ) {
        this.conversation = conversation
        this.projectId = projectId
        this.freelancer = freelancer
        this.trackingProperties = trackingProperties
        defaultMessage = context.getString(AppStrings.shareProfileDefaultMessage, freelancer.firstname)
        updateMessage(defaultMessage)

        // Logging runs in its own coroutine, so init returns before the event is sent.
        viewModelScope.launch(dispatcher) {
            trackingService.trackEvent(
                TrackingService.TrackingEvent.PROFILE_SHARE_SELECTED,
                mapOf(
                    TrackingService.SearchResultsProperty.RECOMMENDED_PROFILE_ID.value to freelancer.profileId,
                    TrackingService.SearchResultsProperty.LENGTH_OF_SEARCH_QUERY.value to trackingProperties.lengthOfSearchQuery,
                    TrackingService.SearchResultsProperty.NUMBER_OF_SEARCH_RESULTS.value to trackingProperties.numberOfSearchResults,
                    TrackingService.SearchResultsProperty.PROJECT_ID.value to projectId
                )
            )
        }
    }

    fun updateMessage(message: String) {
        messageText.value = message
        updateCanShare()
    }

    private fun updateCanShare() {
        // For example, with a freelancer set, "Hi" gives true, while "   " or an empty message
        // gives false.
        canShare.value = freelancer != null && messageText.value.isNotBlank()
    }

    fun shareProfile() {
        viewModelScope.launch(dispatcher) {
            sharing.value = true
            // The link comes from the conversation, and the URL is the session's default host
            // joined directly to the freelancer's seoUrl, with no separator added.
            val response = messageRepository.shareFreelancer(
                conversation.getLinkShareFreelancer()!!,
                messageText.value,
                "${appSessionManager.profile.defaultHost}${freelancer!!.seoUrl}"
            )

            if (response.isSuccessStatus) {
                trackShareFreelancer()
                shareSucceeded.value = true
            } else {
                failure.value = Failure(response)
            }
            // Reset after either branch, success or failure.
            sharing.value = false
        }
    }

    fun cancelShareFreelancer() {
        viewModelScope.launch(dispatcher) {
            trackingService.trackEvent(
                TrackingService.TrackingEvent.PROFILE_SHARE_CANCELLED,
                mapOf(
                    TrackingService.SearchExitProperty.EXIT_PAGE.value to "choice_confirmation_page",
                    TrackingService.SearchExitProperty.LENGTH_OF_SEARCH_QUERY.value to trackingProperties.lengthOfSearchQuery,
                    TrackingService.SearchExitProperty.NUMBER_OF_SEARCH_RESULTS.value to trackingProperties.numberOfSearchResults,
                    TrackingService.SearchExitProperty.PROJECT_ID.value to projectId
                )
            )
            // This is set inside the same coroutine after trackEvent, so cancellation is signalled
            // only once that call returns.
            cancelled.value = true
        }
    }

    private fun trackShareFreelancer() {
        viewModelScope.launch(dispatcher) {
            // IS_PRESET_MESSAGE is true only when the sent text exactly equals the default, so
            // editing the text and then restoring it still counts as preset.
            trackingService.trackEvent(
                TrackingService.TrackingEvent.PROFILE_SHARE_SUBMITTED,
                mapOf(
                    TrackingService.MessageProperty.RECOMMENDED_PROFILE_ID.value to freelancer!!.profileId,
                    TrackingService.MessageProperty.IS_PRESET_MESSAGE.value to (defaultMessage == messageText.value),
                    TrackingService.MessageProperty.PROJECT_ID.value to projectId
                )
            )
        }
    }
}
