/*
 * Forwards events to ReferentialRepository when enabled is true, and otherwise only logs them.
 * Both paths log the event, its properties and the current utm. utm is mutable state shared
 * between the two methods: setUtm stores it, and the next trackEvent sends it and then clears it.
 * Attribution must therefore be set just before the event it belongs to.
 */
package app.analytics

import android.content.Context
import app.analytics.TrackingService.TrackingEvent
import referential.ReferentialRepository
import session.AppSessionManager
import timber.log.Timber

class TrackingServiceImpl(
    private var context: Context,
    private val referentialRepository: ReferentialRepository,
    private val appSessionManager: AppSessionManager,
    private val enabled: Boolean
) : TrackingService {
    /**
     * Pending attribution for the next tracked event only; null means none.
     */
    private var utm: UtmProperties? = null

    override suspend fun trackEvent(
        event: TrackingEvent,
        properties: Map<String, Any?>
    ) {
        // Copies the caller's map into a fresh mutable map, so the caller's map is not handed on
        // directly.
        var props: MutableMap<String, Any?> = mutableMapOf()
        props.putAll(properties)

        Timber.i("Track event : ${event.value} with properties $props with utm $utm")

        // The clear below runs even when tracking is disabled, so a utm set while tracking is off
        // never carries over to a later event.
        if (enabled) {
            referentialRepository.trackEvent(event.value, props, utm)
        } else Timber.i("Tracking events are desactivated")

        // The utm properties apply to a single tracked event only
        setUtm(null)
    }

    override fun setUtm(utm: UtmProperties?) {
        Timber.i("Set utm to $utm")
        this.utm = utm
    }
}
