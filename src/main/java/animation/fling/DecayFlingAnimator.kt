package animation.fling

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.ScrollScope

/**
 * [FlingAnimator] implementation to be used with a decay animation spec.
 *
 * @param decayAnimationSpec The [DecayAnimationSpec] to use for the fling.
 */
internal class DecayFlingAnimator(private val decayAnimationSpec: DecayAnimationSpec<Float>) :
    FlingAnimator<Float, AnimationVector1D> {
    /**
     * No target is given, so decayAnimationSpec alone decides where the motion stops.
     */
    override suspend fun animate(
        scope: ScrollScope,
        initialValue: Float,
        initialVelocity: Float,
        onAnimation: (Float) -> Unit
    ): AnimationResult<Float, AnimationVector1D> {
        // The state starts from 0f and the fling velocity; the start offset reaches animateDecay
        // separately as initialValue.
        val animationState = AnimationState(0f, initialVelocity)
        return scope.animateDecay(
            initialValue,
            animationState,
            decayAnimationSpec,
            onAnimation
        )
    }
}
