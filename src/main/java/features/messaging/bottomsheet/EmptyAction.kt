/*
 * A shared callback that does nothing when invoked and returns Unit.
 */
package features.messaging.bottomsheet

object EmptyAction : () -> Unit {
    override operator fun invoke() = Unit
}
