/*
 * Pairs a fling's final value with the animation state it ended in.
 */
package animation.fling

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector

public class AnimationResult<T : Any?, V : AnimationVector>(
    public val value: T,
    public val currentAnimationState: AnimationState<T, V>
)
