/*
 * A private callback that accepts an Int and ignores it.
 */
package ui.components

private object IntIgnoringAction : (Int) -> Unit {
    override fun invoke(value: Int) = Unit
}
