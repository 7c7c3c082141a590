/*
 * Holds two reusable composable lambdas: one draws the loading shimmer, the other draws nothing.
 */
package garraro

import androidx.compose.runtime.Composable

internal object MissionSearchComposableSingletons {
    @JvmField
    var lambda1: @Composable () -> Unit = {
        MissionLoadingShimmerView()
    }

    @JvmField
    var lambda2: @Composable () -> Unit = {
    }
}
