/*
 * Renders the view model's touch-to-report title in the regular text style. It is inset 32dp at
 * the start and 16dp at the end and bottom, with no top padding.
 */
package com.calvomex.features.mission.activitytracker

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.ui.TextStyles

class TitleText(
    private val activity: DailyReportGranularActivity
) {
    /**
     * It must be called from a composable context because it emits a Text.
     */
    @Composable
    fun renderTitle() {
        val vm = activity.viewModel
        val text = vm.touchToReportState.value.title
        Text(
            text = text,
            modifier = Modifier.padding(
                start = 32.dp,
                end = 16.dp,
                top = 0.dp,
                bottom = 16.dp
            ),
            style = TextStyles.regularStyle
        )
    }
}
