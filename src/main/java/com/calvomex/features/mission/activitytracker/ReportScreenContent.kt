/*
 * Lays out the daily report screen as a Material Scaffold, with the app background colour. The top
 * bar is built from the activity alone. The bottom bar also gets the selected-day count and the
 * cell-size state. The body is drawn by ScaffoldPaddingContent inside the Scaffold's inner
 * padding.
 */
package com.calvomex.features.mission.activitytracker

import androidx.compose.foundation.background
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.calvomex.app.R

/**
 * selectedDays, cellSize and cellSizeState are only passed through to the bottom bar; nothing here
 * reads them.
 */
class ReportScreenContent(private val activity: DailyReportGranularActivity, private val selectedDays: MutableState<Int>, private val cellSize: MutableState<Dp>, private val cellSizeState: State<Dp>) {
    @Composable
    fun renderScreen() {
        val activity = this@ReportScreenContent.activity
        Scaffold(
            modifier = Modifier.background(
                color = colorResource(R.color.background),
            ),
            topBar = {
                ReportTopBar(activity)()
            },
            bottomBar = {
                ReportBottomBar(activity, selectedDays, cellSize, cellSizeState)()
            },
            content = { innerPadding ->
                ScaffoldPaddingContent(activity).renderScaffold(innerPadding)
            },
        )
    }
}
