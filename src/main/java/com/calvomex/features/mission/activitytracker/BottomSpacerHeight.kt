package com.calvomex.features.mission.activitytracker

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class BottomSpacerHeight(
    private val activity: DailyReportGranularActivity,
    private val height: MutableState<Dp>
) : () -> Unit {
    // Toggles between collapsed (0dp) and expanded height; expanded is taller when the conversion rate is shown.
    override fun invoke() {
        height.value = if (height.value == 0.dp) {
            val vm = activity.viewModel
            val state = vm.state.value
            // State is read only when expanding, so the height follows showConversionRate at that
            // moment.
            if (state.showConversionRate) 320.dp else 290.dp
        } else {
            0.dp
        }
    }
}
