/*
 * One-method contract taking an identifier, implemented by the Sentry-backed logger.
 */
package telemetry

interface BreadcrumbSink {
    fun addBreadcrumb(identifier: String)
}
