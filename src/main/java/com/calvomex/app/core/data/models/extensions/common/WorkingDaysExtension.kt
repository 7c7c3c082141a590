/*
 * Maps each WorkingDays constant to display text. ONE_DAY to FIVE_DAYS pass the counts 1 to 5 to
 * getDurationDaysLabel, while UNKNOWN and _UNHANDLED read their own string resources.
 */
package com.calvomex.app.core.data.models.extensions.common

import android.content.Context

import com.calvomex.api.models.ProjectConversationMessage.WorkingDays

import com.calvomex.app.R.string as AppStrings

/**
 * Converts a working days duration [WorkingDays] to its equivalent label.
 */
fun WorkingDays.getLabel(context: Context): String = when (this) {
    // The when has no else branch, so a new WorkingDays constant stops compiling until it is
    // mapped here.
    WorkingDays.ONE_DAY -> getDurationDaysLabel(context, 1)
    WorkingDays.TWO_DAYS -> getDurationDaysLabel(context, 2)
    WorkingDays.THREE_DAYS -> getDurationDaysLabel(context, 3)
    WorkingDays.FOUR_DAYS -> getDurationDaysLabel(context, 4)
    WorkingDays.FIVE_DAYS -> getDurationDaysLabel(context, 5)
    WorkingDays.UNKNOWN -> context.getString(AppStrings.message_duration_unknown)
    WorkingDays._UNHANDLED -> context.getString(AppStrings.common_unhandled)
}
