/*
 * Private singleton no-argument function object whose invoke performs no work.
 */
package dortelor.messages

private object NoOpActionC : () -> Unit {
    override fun invoke() {}
}
