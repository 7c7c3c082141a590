package animation.fling

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.math.abs

/**
 * Runs [animationState] along [decayAnimationSpec], scrolling [ScrollScope] by each step's delta and
 * handing [onAnimation] the offset reached from [initialValue]. Stops early when the scroll can't
 * take a whole step (an edge). The result holds that offset and the state where the motion ended.
 */
internal suspend fun ScrollScope.animateDecay(
    initialValue: Float,
    animationState: AnimationState<Float, AnimationVector1D>,
    decayAnimationSpec: DecayAnimationSpec<Float>,
    onAnimation: (Float) -> Unit
): AnimationResult<Float, AnimationVector1D> {
    var previousValue = 0f
    animationState.animateDecay(decayAnimationSpec, sequentialAnimation = animationState.velocity != 0f) {
        val delta = value - previousValue
        val consumed = scrollBy(delta)
        previousValue += consumed
        onAnimation(initialValue + previousValue)
        if (abs(delta - consumed) > 0.5f) cancelAnimation()
    }
    return AnimationResult(initialValue + previousValue, animationState)
}
