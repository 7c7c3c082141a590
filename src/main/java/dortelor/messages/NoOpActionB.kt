/*
 * Private singleton action that takes no arguments and does nothing when called.
 */
package dortelor.messages

private object NoOpActionB : () -> Unit {
    override fun invoke() {}
}
