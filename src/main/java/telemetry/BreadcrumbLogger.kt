package telemetry

import android.content.Context

import io.sentry.Sentry
import io.sentry.protocol.User

class BreadcrumbLogger(
    var context: Context,
    val enabled: Boolean
) : BreadcrumbSink {

    // Attaches the given identifier to Sentry as the current user, when enabled.
    override fun addBreadcrumb(identifier: String) {
        // When disabled, nothing is sent and any Sentry user set earlier stays in place.
        if (enabled) {
            val breadcrumb = User()
            breadcrumb.id = identifier
            Sentry.setUser(breadcrumb)
        }
    }
}
