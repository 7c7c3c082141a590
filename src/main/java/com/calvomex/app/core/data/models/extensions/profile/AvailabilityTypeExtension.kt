/*
 * Maps each AvailabilityType value to a localized frequency label, reading one string resource per
 * case through the given Context. The when is exhaustive, so a new enum value needs a new branch
 * here before this compiles.
 */
package com.calvomex.app.core.data.models.extensions.profile

import android.content.Context
import com.calvomex.api.models.AvailabilityType
import com.calvomex.app.R.string as AppStrings

fun AvailabilityType.getTypeLabel(context: Context): String {

    return when (this) {

        AvailabilityType.FULL_TIME -> {
            context.getString(AppStrings.availability_frequency_fulltime)
        }

        AvailabilityType.EVENINGS_AND_WEEKENDS -> {
            context.getString(AppStrings.availability_frequency_evenings_weekends)
        }

        AvailabilityType.ONE_DAY_PER_WEEK -> {
            context.getString(AppStrings.availability_frequency_one_day)
        }

        AvailabilityType.TWO_DAYS_PER_WEEK -> {
            context.getString(AppStrings.availability_frequency_two_days)
        }

        AvailabilityType.THREE_DAYS_PER_WEEK -> {
            context.getString(AppStrings.availability_frequency_three_days)
        }

        AvailabilityType.FOUR_DAYS_PER_WEEK -> {
            context.getString(AppStrings.availability_frequency_four_days)
        }

        // The _UNHANDLED case gets the generic common_unhandled string instead of a frequency
        // label.
        AvailabilityType._UNHANDLED -> {
            context.getString(AppStrings.common_unhandled)
        }
    }
}
