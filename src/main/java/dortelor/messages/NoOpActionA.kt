/*
 * Private singleton action that takes no arguments and does nothing when invoked.
 */
package dortelor.messages

private object NoOpActionA : () -> Unit {
    override fun invoke() {}
}
