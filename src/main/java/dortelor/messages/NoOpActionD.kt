/*
 * Private singleton no-argument function object whose invoke has no effect.
 */
package dortelor.messages

private object NoOpActionD : () -> Unit {
    override fun invoke() {}
}
