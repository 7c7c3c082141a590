/*
 * Turns a press into repeated clicks. The first click fires on touch, the next after 500 ms, then
 * one every 100 ms until release. The press and its release go to the interaction source, and the
 * ripple indication reads that source to draw the pressed state.
 */
package app.core.extensions

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.calvomex.app.R

/**
 * Adds a click handler that also supports holding down the click to repeat.
 */
fun Modifier.repeatingClickable(
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit
): Modifier = composed {
    // The long-lived gesture loop calls the latest onClick without restarting pointerInput when
    // the lambda changes.
    val updateClick by rememberUpdatedState(onClick);
    pointerInput(interactionSource) {
        awaitEachGesture {
            // False accepts a down even if another handler already consumed it.
            val down = awaitFirstDown(false)
            val press = PressInteraction.Press(down.position)

            // Repeats run in their own Main scope, so they keep ticking while the gesture
            // coroutine is suspended waiting for release.
            val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
            val job = scope.launch {
                var first = true;
                var delayAmount = 500L;

                while (down.pressed) {
                    if (first) {
                        interactionSource.emit(press)
                    }
                    updateClick()

                    delay(delayAmount)

                    // Worked timing: clicks land at 0, 500, 600 and 700 ms, and so on.
                    if (first) {
                        delayAmount = 100L;
                        first = false;
                    }
                }
            }

            // Wait for release or cancellation
            try {
                waitForUpOrCancellation()
            } finally {
                // Cancelling stops the repeat loop at its next delay. The release is emitted
                // through a new launch because emit suspends, and the gesture coroutine may
                // already be cancelled here.
                job.cancel()

                scope.launch {
                    interactionSource.emit(PressInteraction.Release(press))
                }
            }
        }
    }.indication(
        interactionSource,
        androidx.compose.material.ripple(color = colorResource(R.color.ripple)))
}
