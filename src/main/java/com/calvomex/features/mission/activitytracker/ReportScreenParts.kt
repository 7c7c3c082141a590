package com.calvomex.features.mission.activitytracker

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

/** The parts of the granular report screen that ReportScreenContent and ScaffoldPaddingContent build for [activity]. */
internal fun ReportTopBar(activity: DailyReportGranularActivity): @Composable () -> Unit = { activity.TopBar() }

internal fun ReportBottomBar(
    activity: DailyReportGranularActivity,
    selectedDays: MutableState<Int>,
    cellSize: MutableState<Dp>,
    cellSizeState: State<Dp>,
): @Composable () -> Unit = { DailyReportGranularActivityContent(activity, selectedDays, cellSize, cellSizeState).Content() }

internal fun DayGridContent(activity: DailyReportGranularActivity): LazyGridScope.() -> Unit = { DayGridBuilder(activity)(this) }

internal fun BannerAction(activity: DailyReportGranularActivity): @Composable () -> Unit = { TitleText(activity).renderTitle() }

internal fun OnBannerClick(activity: DailyReportGranularActivity): () -> Unit = { activity.viewModel.hideTouchToReport() }

internal fun OnFillAllMonthClick(activity: DailyReportGranularActivity): () -> Unit = { activity.viewModel.fillWorkdays() }

internal fun OnSelectDaysClick(activity: DailyReportGranularActivity): () -> Unit = EnableDraftAction(activity)

internal fun OnClearClick(activity: DailyReportGranularActivity): () -> Unit = ClearMissionLotDialog(activity)

/** The bounds of a day's value in the day editor: up to a full day of hours. */
object DayItemLimits {
    val maxValue = DailyReportGranularViewModel.HOURS_IN_DAY
}
