/*
 * Sends a page-view analytics event tagged with a screen name, launching the send on an injected
 * dispatcher so callers such as activity setup return without waiting.
 */
package common.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.TrackingService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

class TrackingViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val trackingService: TrackingService
) : ViewModel() {

    // Function to track page view events
    fun trackPageView(className: String) {
        Timber.i("trackPageView " + className)
        // Launched in viewModelScope, so a send still pending is cancelled once this view model is
        // cleared.
        viewModelScope.launch(dispatcher) {
            trackingService.trackEvent(
                TrackingService.TrackingEvent.PAGE_VIEWED,
                mapOf(
                    TrackingService.ScreenProperty.SCREEN.value to className
                )
            )
        }
    }
}
