package animation.fling

import a0.p_2
import c0.x_2

public interface FlingAnimator<T : Any?, V : p_2?> {
    /**
     * Value and velocity share type T; onAnimation receives each new value.
     */
    public suspend fun animate(
        scope: x_2,
        initialValue: T,
        initialVelocity: T,
        onAnimation: (T) -> Unit
    ): AnimationResult<T, V>
}
