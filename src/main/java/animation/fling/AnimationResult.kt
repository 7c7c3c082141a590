package animation.fling

import a0.k_2
import a0.p_2

/**
 * Returned by FlingAnimator.animate: a value with its animation state.
 */
public class AnimationResult<T : Any?, V : p_2?>(
    public val value: T,
    public val currentAnimationState: k_2<T, V>
)
