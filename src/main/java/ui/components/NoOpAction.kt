/*
 * A private no-argument callback that does nothing when invoked.
 */
package ui.components

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
