/*
 * Renders a project start date as localized text depending on its type: an as-soon-as-possible
 * label, a formatted date or date range, or an unknown-date label.
 */
package com.calvomex.app.core.data.models.extensions.conversations

import android.content.Context

import com.calvomex.api.models.StartDate
import com.calvomex.api.models.StartDateType

import com.calvomex.app.R.string as AppStrings

import unnamed.formatDateLong

internal fun StartDate.getStartDate(context: Context): String {
    var startDate = ""

    when (type) {
        StartDateType.ASAP -> startDate = context.getString(AppStrings.commonAsap)
        // The start date is formatted first, and a present end date is appended after " - ". With
        // only an end date, the text therefore begins with " - ".
        StartDateType.CHOSEN_DATE -> {
            val start = this.startDate
            if (start != null) {
                startDate = start.formatDateLong() ?: ""
            }
            val end = this.endDate
            if (end != null) {
                startDate = "$startDate - ${end.formatDateLong()}"
            }
        }
        StartDateType.UNKNOWN -> startDate = context.getString(AppStrings.projectStartDateUnknown)
        // Unhandled types give an empty string.
        StartDateType._UNHANDLED -> startDate = ""
    }

    return startDate
}
