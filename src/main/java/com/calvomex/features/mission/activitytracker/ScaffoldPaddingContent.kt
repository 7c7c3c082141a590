/*
 * Draws the body of the daily report screen inside the Scaffold's padding. It is a scrollable
 * column with the month title, a description, an optional tap-to-report banner, a row of action
 * buttons, a weekday header and a seven-column day grid. Each choice on screen is read from the
 * activity's view model during composition: whether the banner shows and its text, which primary
 * button appears and whether it is enabled, and whether Clear is offered. Clicks go to small
 * handler objects built with the activity, and DayGridContent supplies the grid cells.
 */
package com.calvomex.features.mission.activitytracker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.card.AvailabilityCardView
import dailyreport.compose.Frequency
import com.calvomex.app.R
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import java.util.Locale

class ScaffoldPaddingContent(private val activity: DailyReportGranularActivity) {
    @Composable
    fun renderScaffold(innerPadding: PaddingValues) {
        val activity = this@ScaffoldPaddingContent.activity

        // Padding comes before background in the modifier chain, so the colour is painted only
        // inside the padded area and not under the bars.
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .background(color = colorResource(R.color.background)),
        ) {
            // Gives all content a 16 dp side margin and centres the children horizontally.
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Lets the whole stack scroll when it is taller than the screen; the remembered
                // scroll state keeps its position across recompositions.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(state = rememberScrollState()),
                ) {
                    androidx.compose.material.Text(
                        text = activity.viewModel.viewState.value.titleMonthText(),
                        style = TextStyles.title(),
                    )
                    androidx.compose.material.Text(
                        text = activity.context.getString(R.string.activity_tracker_report_description),
                        modifier = Modifier.padding(top = 16.dp),
                        style = TextStyles.body(),
                    )
                    // The banner is composed only while touchToReportState reports it as visible.
                    // Its description is wrapped in an AnnotatedString at the subtitle font size.
                    if (activity.viewModel.touchToReportState.value.isVisible) {
                        AvailabilityCardView(
                            titleText = AnnotatedString(
                                activity.viewModel.touchToReportState.value.description,
                                SpanStyle(fontSize = TextStyles.subtitle().fontSize),
                            ),
                            leftIcon = R.drawable.banner_icon,
                            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                            onCardClick = OnBannerClick(activity),
                            type = R.color.banner_background,
                        ) {
                            // BannerAction is constructed and invoked in place to emit the card's
                            // trailing content.
                            BannerAction(activity)()
                        }
                    }
                    // This row always holds exactly one primary button, chosen by frequency, and
                    // may be followed by a secondary Clear button.
                    Row(
                        modifier = Modifier.padding(vertical = 16.dp),
                    ) {
                        // DAILY frequency offers filling the whole month; any other frequency
                        // shows the select-days button instead.
                        if (activity.viewModel.frequency == Frequency.DAILY) {
                            DialogButton(
                                text = activity.getString(R.string.activity_tracker_report_fill_all_month),
                                style = JoyButtonStyle.primary(),
                                modifier = Modifier.padding(end = 12.dp),
                                onClick = OnFillAllMonthClick(activity),
                            )
                        } else {
                            val text = activity.getString(R.string.activity_tracker_report_select_days)
                            // Disabled while the view model's editMode is true, so selection
                            // cannot be restarted then.
                            DialogButton(
                                text = text,
                                style = JoyButtonStyle.primary(),
                                modifier = Modifier.padding(end = 12.dp),
                                onClick = OnSelectDaysClick(activity),
                                enabled = !activity.viewModel.editMode.value,
                            )
                        }
                        // Clear appears only when hasWorkHours is true; it needs no end padding
                        // because it is last in the row.
                        if (activity.viewModel.hasWorkHours.value) {
                            DialogButton(
                                text = activity.getString(R.string.activity_tracker_report_clear),
                                style = JoyButtonStyle.secondary(),
                                onClick = OnClearClick(activity),
                            )
                        }
                    }
                    // Weekday header above the seven-column day grid
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally),
                    ) {
                        // Reads daysNamesList() indexes 0 to 6, so the month state must hold at least
                        // seven names or this throws. Each label takes weight 1f, so its width
                        // matches one grid column.
                        for (index in 0 until 7) {
                            // Each name is uppercased with the device's default locale, so a name
                            // "mon" is shown as "MON".
                            Text(
                                text = activity.viewModel.viewState.value.daysNamesList()[index].uppercase(Locale.getDefault()),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                color = colorResource(R.color.day_label),
                                textAlign = TextAlign.Center,
                                style = TextStyles.caption(),
                            )
                        }
                    }
                    // Seven fixed columns line up with the seven weighted labels above. The fixed
                    // 550 dp height is required: a lazy grid inside a verticalScroll column would
                    // otherwise get unbounded height, which Compose rejects at runtime.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(7),
                        modifier = Modifier.height(550.dp),
                        content = DayGridContent(activity),
                    )
                }
            }
        }
    }
}
