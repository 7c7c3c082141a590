/*
 * Converts a repatriation message's duration unit and value into localized text. Day, week and
 * month counts go through plural resources, and the other units map to fixed strings. When
 * `durationFixed` is true, a " - " separator and the fixed-duration label are appended. For
 * example, WEEKS with value 3 and `durationFixed` true gives the weeks plural for 3, then " - "
 * and that label.
 */
package com.calvomex.app.core.data.models.extensions.conversations

import android.content.Context

import com.calvomex.api.models.RepatriationProjectConversationMessage
import com.calvomex.api.models.RepatriationProjectDurationUnit

import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.plurals as ReferentialApi

internal fun RepatriationProjectConversationMessage.getDurationLabel(context: Context): String {
    return when (durationUnit) {
        // The quantity is `durationValue`. The day plural takes an empty string as its first
        // format argument, with the count second, unlike the week and month plurals.
        RepatriationProjectDurationUnit.DAYS -> context.resources.getQuantityString(
            ReferentialApi.durationDays,
            durationValue,
            "",
            durationValue
        )
        RepatriationProjectDurationUnit.WEEKS -> context.resources.getQuantityString(
            ReferentialApi.durationWeeks,
            durationValue,
            durationValue
        )
        RepatriationProjectDurationUnit.MONTHS -> context.resources.getQuantityString(
            ReferentialApi.durationMonths,
            durationValue,
            durationValue
        )
        RepatriationProjectDurationUnit.LESS_THAN_A_MONTH -> context.getString(AppStrings.durationLessThanAMonth)
        // NO_VALUE and `_UNHANDLED` both fall back to the generic unhandled text.
        RepatriationProjectDurationUnit.NO_VALUE -> context.getString(AppStrings.commonUnhandled)
        RepatriationProjectDurationUnit._UNHANDLED -> context.getString(AppStrings.commonUnhandled)
    }.plus(if (durationFixed == true) " - ${context.getString(AppStrings.durationFixedLabel)}" else "").toString()
}
