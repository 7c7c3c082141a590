/*
 * Gives the localized title for a seniority level, read through the supplied Context, with
 * _UNHANDLED mapped to the shared common string.
 */
package com.calvomex.app.core.data.models.extensions.profile

import android.content.Context
import com.calvomex.api.models.SeniorityLevel
import com.calvomex.app.R.string as AppStrings

fun com.calvomex.api.models.SeniorityLevel.getLabel(context: Context): String {
    // With no `else` branch, a new SeniorityLevel constant fails compilation here until it is
    // given its own title string.
    return when (this) {
        com.calvomex.api.models.SeniorityLevel.ESTABLISHED_FREELANCER -> context.getString(AppStrings.established_freelancer_title)
        com.calvomex.api.models.SeniorityLevel.FEW_JOBS_FREELANCER -> context.getString(AppStrings.few_jobs_freelancer_title)
        com.calvomex.api.models.SeniorityLevel.NEW_FREELANCER -> context.getString(AppStrings.new_freelancer_title)
        com.calvomex.api.models.SeniorityLevel._UNHANDLED -> context.getString(AppStrings.common_unhandled)
    }
}
