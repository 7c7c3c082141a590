package com.calvomex.features.mission.activitytracker

import androidx.compose.runtime.MutableState
import u2.o_2

class DurationStateUpdater(
    private val state: MutableState<Int>
) : (o_2) -> Unit {
    override fun invoke(invoke: o_2) {
        setDuration(invoke.j())
    }

    fun setDuration(d: Long) {
        // State holds an Int, so the Long passes through o_2.f first.
        state.value = o_2.f(d)
    }
}
