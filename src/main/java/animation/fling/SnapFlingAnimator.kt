package animation.fling

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.math.absoluteValue
import kotlin.math.sign
import androidx.compose.ui.unit.Density

/**
 * [FlingAnimator] implementation to be used with a snap animation spec, and a [LayoutInfoProvider].
 *
 * @param lowVelocityAnimationSpec Spec to use for fling with low velocity.
 * @param layoutInfoProvider The [LayoutInfoProvider] to calculate step size.
 * @param density Density instance for calculations.
 */
internal class SnapFlingAnimator(
    private val lowVelocityAnimationSpec: AnimationSpec<Float>,
    private val layoutInfoProvider: LayoutInfoProvider,
    private val density: Density,
) : FlingAnimator<Float, AnimationVector1D> {

    override suspend fun animate(
        scope: ScrollScope,
        initialValue: Float,
        initialVelocity: Float,
        onAnimation: (Float) -> Unit
    ): AnimationResult<Float, AnimationVector1D> {
        // The sign of the target comes only from the velocity. With initialValue -30, step 100 and
        // velocity +500 the target is 130; with velocity -500 it is -130. A zero velocity gives
        // target 0.
        val animationState = AnimationState(0f, initialVelocity)
        // Target one step beyond the current offset, in the direction of the fling.
        return scope.animateToTarget(
            (initialValue.absoluteValue + layoutInfoProvider.calculateStepSize(density)) *
                initialVelocity.sign,
            initialValue,
            animationState,
            lowVelocityAnimationSpec,
            onAnimation
        )
    }
}
