package animation.fling

import a0.m_2
import a0.w_2
import c0.x_2

/**
 * [FlingAnimator] implementation to be used with a decay animation spec.
 *
 * @param decayAnimationSpec The [a0.w_2] to use for the fling.
 */
internal class DecayFlingAnimator(private val decayAnimationSpec: w_2<Float>) :
    FlingAnimator<Float, m_2> {
    /**
     * No target is given, so decayAnimationSpec alone decides where the motion stops.
     */
    override suspend fun animate(
        scope: x_2,
        initialValue: Float,
        initialVelocity: Float,
        onAnimation: (Float) -> Unit
    ): AnimationResult<Float, m_2> {
        // The state starts from 0f and the fling velocity; the start offset reaches animateDecay
        // separately as initialValue.
        val animationState = a0.b(0f, initialVelocity)
        return scope.animateDecay(
            initialValue,
            animationState,
            decayAnimationSpec,
            onAnimation
        )
    }
}
