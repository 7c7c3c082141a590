/*
 * Turns a day or hour count into a localized plural label. A count of exactly zero gives the
 * unknown string instead.
 */
package com.calvomex.app.core.data.models.extensions.common

import android.content.Context
import app.core.extensions.toLocalizedString
import com.calvomex.app.R.plurals as AppPlurals
import com.calvomex.app.R.string as AppStrings

fun getDurationDaysLabel(context: Context, duration: Int) = when (duration) {
    0 -> context.getString(AppStrings.common_unknown)
    else -> context.resources.getQuantityString(AppPlurals.days, duration, "", duration.toString())
}

fun getDurationHoursLabel(context: Context, duration: Double) = when (duration) {
    // The plural form is picked from the truncated count, while the text shows the full value. So
    // 1.5 hours picks the form for 1 and prints 1.5 localized.
    0.0 -> context.getString(AppStrings.common_unknown)
    else -> context.resources.getQuantityString(AppPlurals.hours, duration.toInt(), "", duration.toLocalizedString())
}

fun getDurationDaysLabel(context: Context, duration: Double) = when (duration) {
    0.0 -> context.getString(AppStrings.common_unknown)
    else -> context.resources.getQuantityString(AppPlurals.days, duration.toInt(), "", duration.toLocalizedString())
}
