package animation.fling

import a0.i_2
import a0.m_2
import c0.x_2
import kotlin.math.absoluteValue
import kotlin.math.sign
import u2.d_2

/**
 * [FlingAnimator] implementation to be used with a snap animation spec, and a [LayoutInfoProvider].
 *
 * @param lowVelocityAnimationSpec Spec to use for fling with low velocity.
 * @param layoutInfoProvider The [LayoutInfoProvider] to calculate step size.
 * @param density Density instance for calculations.
 */
internal class SnapFlingAnimator(
    private val lowVelocityAnimationSpec: i_2<Float>,
    private val layoutInfoProvider: LayoutInfoProvider,
    private val density: d_2,
) : FlingAnimator<Float, m_2> {

    override suspend fun animate(
        scope: x_2,
        initialValue: Float,
        initialVelocity: Float,
        onAnimation: (Float) -> Unit
    ): AnimationResult<Float, m_2> {
        // The sign of the target comes only from the velocity. With initialValue -30, step 100 and
        // velocity +500 the target is 130; with velocity -500 it is -130. A zero velocity gives
        // target 0.
        val animationState = a0.b(0f, initialVelocity)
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
