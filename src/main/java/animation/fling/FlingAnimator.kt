/*
 * Contract for running a fling inside a scroll scope, reporting each frame through onAnimation and
 * returning an AnimationResult.
 */
package animation.fling

import androidx.compose.animation.core.AnimationVector
import androidx.compose.foundation.gestures.ScrollScope

public interface FlingAnimator<T : Any?, V : AnimationVector> {
    public suspend fun animate(
        scope: ScrollScope,
        initialValue: T,
        initialVelocity: T,
        onAnimation: (T) -> Unit
    ): AnimationResult<T, V>
}
