/*
 * Maps each ClientProjectFrequency constant to a fixed localized string through Context.getString,
 * and the exhaustive when needs one branch per constant.
 */
package com.calvomex.app.core.data.models.extensions.company

import android.content.Context

import com.calvomex.api.models.ClientProjectFrequency

import com.calvomex.app.R.string as AppStrings

/**
 * Converts a [ClientProjectFrequency] to its equivalent label.
 */
fun ClientProjectFrequency.getLabel(context: Context): String =
    when (this) {
        // Each per-week count is its own constant with its own resource, so no number is formatted
        // into these labels.
        ClientProjectFrequency.ONE_DAY_PER_WEEK -> context.getString(AppStrings.project_frequency_one_day_per_week)
        ClientProjectFrequency.TWO_DAYS_PER_WEEK -> context.getString(AppStrings.project_frequency_two_days_per_week)
        ClientProjectFrequency.THREE_DAYS_PER_WEEK -> context.getString(AppStrings.project_frequency_three_days_per_week)
        ClientProjectFrequency.FOUR_DAYS_PER_WEEK -> context.getString(AppStrings.project_frequency_four_days_per_week)
        ClientProjectFrequency.FULL_TIME -> context.getString(AppStrings.project_frequency_full_time)
        // _UNHANDLED falls back to the shared common_unhandled string.
        ClientProjectFrequency._UNHANDLED -> context.getString(AppStrings.common_unhandled)
    }
