package features.messaging.shareprofile

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.TrackingService
import app.analytics.TrackingService.ProjectProperty
import app.analytics.TrackingService.SearchExitProperty
import app.analytics.TrackingService.TrackingEvent
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.SearchFreelance
import com.calvomex.api.models.SearchFreelances
import com.calvomex.app.core.data.models.common.Failure
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import referential.ReferentialRepository

class ShareProfileSearchViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val referentialRepository: ReferentialRepository,
    private val trackingService: TrackingService,
) : ErrorHandlingViewModel() {


    val loading = mutableStateOf(false)
    val noResults = mutableStateOf(false)
    val searchResults = mutableStateListOf<SearchFreelance>()
    val searchCancelled = MutableLiveData<Boolean>()

    val searchQuery = mutableStateOf("")

    private val debounceDelayMs = 300L
    /**
     * Runs callbacks on the main thread, so the debounced search starts there and reads the query
     * as it is when the delay ends, not when it was posted.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var debounceRunnable: Runnable? = null
    private var searchJob: Job? = null
    /**
     * initWithConversationAndProjectId must run before cancelSearch; reading projectId earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var projectId: String
        private set
    lateinit var conversation: Conversation
        private set

    /**
     * Cancels the search and tracks the PROFILE_SHARE_CANCELLED event.
     */
    fun cancelSearch() {
        viewModelScope.launch(dispatcher) {
            val properties = mapOf(
                SearchExitProperty.EXIT_PAGE.value to "search_page",
                SearchExitProperty.LENGTH_OF_SEARCH_QUERY.value to currentSearchStats().lengthOfSearchQuery,
                SearchExitProperty.NUMBER_OF_SEARCH_RESULTS.value to currentSearchStats().numberOfSearchResults,
                SearchExitProperty.PROJECT_ID.value to projectId,
            )
            trackingService.trackEvent(
                TrackingEvent.PROFILE_SHARE_CANCELLED,
                properties
            )
            // Set only after trackEvent has been called, so observers react once the cancellation
            // has been tracked.
            searchCancelled.value = true
        }
    }

    /**
     * Returns the current search statistics.
     */
    fun currentSearchStats(): ShareProfileConfirmationTrackingProperties {
        // The query length counts the untrimmed text, spaces included.
        return ShareProfileConfirmationTrackingProperties(
            lengthOfSearchQuery = searchQuery.value.length,
            numberOfSearchResults = searchResults.size
        )
    }

    /**
     * Initializes the viewModel with the conversation and projectId for which the search is initiated.
     *
     * @param conversation the conversation in which the profile share is initiated
     * @param projectId the ID of the project in the conversation
     */
    fun initWithConversationAndProjectId(conversation: Conversation, projectId: String) {
        this.projectId = projectId
        this.conversation = conversation
        viewModelScope.launch(dispatcher) {
            val properties = mapOf(ProjectProperty.PROJECT_ID.value to projectId)
            trackingService.trackEvent(
                TrackingEvent.PROFILE_SHARE_STARTED,
                properties
            )
        }
    }

    /**
     * Checks if the current search query meets the minimum length requirement.
     */
    fun isQueryLongEnough(): Boolean = searchQuery.value.length >= 3

    /**
     * Searches for freelance profiles based on the keywords entered by the user. And update the list of search results accordingly.
     * In case of no results, the noResults is set so we can display a specific message.
     * In case the query is less than 3 chars no search is done.
     */
    fun searchFreelancerProfiles() {
        // The length check uses the untrimmed text, so "  a" passes while the query sent is "a".
        if (isQueryLongEnough()) {
            searchJob?.cancel()
            searchJob = viewModelScope.launch(dispatcher) {
                loading.value = true
                val query = searchQuery.value.trim()
                val response = referentialRepository.searchFreelance(query)

                if (response.isSuccessStatus) {
                    // Results are replaced only on success; on failure the previous list and
                    // noResults stay as they were.
                    searchResults.clear()
                    searchResults.addAll((response.data as SearchFreelances).searchFreelances)
                    // True only when a successful response has an empty list.
                    noResults.value = (response.data as SearchFreelances).searchFreelances.size == 0
                } else {
                    failure.value = Failure(response)
                }
                loading.value = false
            }
        }
    }

    /**
     * Updates the search query and triggers a debounced search.
     *
     * @param name the new search query
     */
    fun onQueryChanged(name: String) {
        searchQuery.value = name

        // Dropping the pending runnable restarts the 300 ms wait, so typing "abc" quickly gives
        // one search, 300 ms after "c".
        debounceRunnable?.let { handler.removeCallbacks(it) }
        debounceRunnable = Runnable { searchFreelancerProfiles() }
        handler.postDelayed(debounceRunnable!!, debounceDelayMs)
    }
}
