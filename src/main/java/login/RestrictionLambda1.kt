/*
 * Composable whose body emits no UI at all.
 */
package login

import androidx.compose.runtime.Composable

internal object RestrictionLambda1 {
    @Composable
    fun Content() {
    }
}
