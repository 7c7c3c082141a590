/*
 * Edits one day entry. loadDayItem stores the DayItem and copies its fields into state, and the
 * setters replace that state. buildDayItem writes the edited value and description back into the
 * stored item. dayItem is lateinit, so loadDayItem must run before buildDayItem.
 */
package com.calvomex.features.mission.activitytracker

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.calvomex.api.models.missions.TrackerDayItemChoice
import com.calvomex.api.models.missions.getLabel
import common.ui.base.ErrorHandlingViewModel
import dailyreport.compose.DayItem
import unnamed.formatWeekdayAndDate
import dailyreport.compose.Frequency
import ui.components.CheckBoxItem

class DayItemEditorViewModel(context: Context) : ErrorHandlingViewModel(){

    /**
     * One checkbox per TrackerDayItemChoice value, labelled with getLabel and built once when the
     * ViewModel is created.
     */
    val choices = TrackerDayItemChoice.values().map {
        CheckBoxItem(data = it, title = it.getLabel(context), description = "")
    }

    val state = mutableStateOf(DayItemViewState("", Frequency.DAILY, 0.0, "", false))
    private lateinit var dayItem: DayItem

    fun buildDayItem(): DayItem {
        val state = this.state.value
        // The description is kept only while enabled, so a zero amount drops any typed text. The
        // stored item is replaced, so later builds start from this copy.
        dayItem = dayItem.copy(
            value = state.value,
            description = if (state.isDescriptionEnabled) state.description else ""
        )
        return dayItem
    }

    fun loadDayItem(dayItem: DayItem) {
        this.dayItem = dayItem
        // The description is enabled only for a non-zero value, and a missing description becomes
        // empty text.
        state.value = DayItemViewState(
            title = dayItem.toDate().formatWeekdayAndDate(),
            mode = dayItem.mode,
            value = dayItem.value,
            description = dayItem.description ?: "",
            isDescriptionEnabled = dayItem.value != 0.0
        )
    }

    fun setDescription(description: String) {
        state.value = state.value.copy(description = description)
    }

    fun setAmount(value: Double) {
        // Uses the same rule as loadDayItem: setting 0.0 disables the description but keeps its
        // text in state until buildDayItem discards it.
        state.value = state.value.copy(value = value, isDescriptionEnabled = value != 0.0)
    }

    data class DayItemViewState(
        val title: String,
        val mode: Frequency,
        val value: Double,
        val description: String,
        val isDescriptionEnabled: Boolean
    )

}
