package app.ui

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the interactions of a text field and calls [onClick] whenever a press is released.
 */
class InteractionCallback(
    private val onClick: Function0<Unit>
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        // Only a release clicks. A cancelled press or a focus change does nothing.
        if (value is PressInteraction.Release) {
            onClick()
        }
    }
}
