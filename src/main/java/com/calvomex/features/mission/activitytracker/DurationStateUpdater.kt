package com.calvomex.features.mission.activitytracker

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

class DurationStateUpdater(
    private val state: MutableState<Int>
) : (IntSize) -> Unit {
    override fun invoke(invoke: IntSize) {
        setDuration(invoke)
    }

    fun setDuration(d: IntSize) {
        // State holds an Int, so the size passes through its height first.
        state.value = d.height
    }
}
