/*
 * Builds a display label for a ClientProjectDuration. The unit decides how value is rendered, and
 * when fixed is true a bullet-free " - " separator and the fixed-duration string are appended; a
 * null or false fixed adds nothing.
 */
package com.calvomex.app.core.data.models.extensions.company

import android.content.Context

import com.calvomex.api.models.ClientProjectDuration
import com.calvomex.api.models.ClientProjectDurationUnit
import com.calvomex.app.core.data.models.extensions.common.getDurationDaysLabel

import com.calvomex.app.R.plurals as ReferentialApi
import com.calvomex.app.R.string as AppStrings

/**
 * Converts a [ClientProjectDuration] to its equivalent label.
 */
fun ClientProjectDuration.getLabel(context: Context) =
    (
        when (unit) {
            // DAYS reuses the same day-count helper as the working-days labels.
            ClientProjectDurationUnit.DAYS -> getDurationDaysLabel(context, value)
            // value is passed twice, once to pick the plural form and once as the format argument;
            // for example, 3 selects the English "other" form and prints 3.
            ClientProjectDurationUnit.WEEKS -> context.resources.getQuantityString(ReferentialApi.project_duration_weeks, value, value)
            ClientProjectDurationUnit.MONTHS -> context.resources.getQuantityString(ReferentialApi.project_duration_months, value, value)
            // This unit ignores value and uses a fixed string.
            ClientProjectDurationUnit.LESS_THAN_A_MONTH -> context.getString(AppStrings.project_duration_less_than_a_month_title)
            ClientProjectDurationUnit._UNHANDLED -> context.getString(AppStrings.common_unhandled)
        }
    ) + if (fixed == true) " - ${context.getString(AppStrings.project_duration_fixed)}" else ""
