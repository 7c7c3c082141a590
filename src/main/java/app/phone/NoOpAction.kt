package app.phone

/**
 * Shared callback for places needing a () -> Unit that does nothing.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
