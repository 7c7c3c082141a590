/*
 * Formats a duration choice as a localized label, with an optional suffix when the duration is
 * fixed.
 */
package com.calvomex.app.core.data.models.extensions.conversations

import android.content.Context

import com.calvomex.api.models.DurationChoice
import com.calvomex.api.models.DurationChoiceUnit
import com.calvomex.app.core.data.models.extensions.common.getDurationDaysLabel

import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.plurals as ReferentialApi

/**
 * Days are delegated to getDurationDaysLabel. Weeks and months use plurals, with duration as both
 * the quantity and the format argument. For example, WEEKS with duration 3 and fixed true gives
 * the weeks plural for 3, followed by " - " and fixedDurationSuffix.
 */
fun DurationChoice.getLabel(context: Context): String {
    val durationString = when (unit) {
        DurationChoiceUnit.DAYS -> getDurationDaysLabel(context, this.duration)
        DurationChoiceUnit.WEEKS -> {
            context.resources.getQuantityString(
                ReferentialApi.durationWeeksPlural,
                duration,
                duration
            )
        }
        DurationChoiceUnit.MONTHS -> {
            context.resources.getQuantityString(
                ReferentialApi.durationMonthsPlural,
                duration,
                duration
            )
        }
        DurationChoiceUnit._UNHANDLED -> context.getString(AppStrings.commonUnhandled)
    }
    // The suffix is appended for every unit, including _UNHANDLED.
    val fixedPart = if (this.fixed) " - ${context.getString(AppStrings.fixedDurationSuffix)}" else ""
    return durationString + fixedPart
}
