@file:JvmName("TrackerDayItemChoiceKt")

package com.calvomex.api.models.missions

import android.content.Context
import com.calvomex.app.R

/**
 * Returns a user-friendly label for the given [TrackerDayItemChoice]
 * according to the provided [context].
 */
fun TrackerDayItemChoice.getLabel(context: Context): String = when (this) {
    // The when has no else branch, so adding a constant stops compilation until its label is added
    // here.
    TrackerDayItemChoice.FULL_DAY -> context.getString(R.string.activity_tracker_worked_full_day)
    TrackerDayItemChoice.HALF_DAY -> context.getString(R.string.activity_tracker_worked_half_day)
    TrackerDayItemChoice.NOT_WORKED -> context.getString(R.string.activity_tracker_not_worked)
}
