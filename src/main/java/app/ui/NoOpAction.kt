package app.ui

/**
 * Callback that does nothing; the default click action of [EditTextJoy].
 */
object NoOpAction : Function0<Unit> {
    /**
     * Does nothing. One shared instance keeps the default argument the same across calls.
     */
    override operator fun invoke() {}
}
