/*
 * Maps a profile status to a drawable resource ID and to a localized label string read through the
 * supplied Context.
 */
package com.calvomex.app.core.data.models.extensions.profile

import android.content.Context
import com.calvomex.api.models.ProfileStatuses
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.drawable as Drawables

fun ProfileStatuses.getDrawable(): Int {
    return when(this) {
        // The three SUPER_MALTER levels share one icon, and every other value, _UNHANDLED
        // included, falls through `else` to the default icon.
        ProfileStatuses.SUPER_MALTER_1,
        ProfileStatuses.SUPER_MALTER_2,
        ProfileStatuses.SUPER_MALTER_3 -> Drawables.superMalterIcon
        // NEW_MALTER, MALTER, _UNHANDLED
        else -> Drawables.defaultIcon
    }
}

fun ProfileStatuses.getTypeLabel(context: Context): String {
    // This `when` has no `else`, so adding a constant to ProfileStatuses stops compilation here
    // until that constant gets a label.
    return when (this) {
        ProfileStatuses.NEW_MALTER -> context.getString(AppStrings.profile_status_new_malter)
        ProfileStatuses.SUPER_MALTER_1 -> context.getString(AppStrings.profile_status_super_malter_one)
        ProfileStatuses.SUPER_MALTER_2 -> context.getString(AppStrings.profile_status_super_malter_two)
        ProfileStatuses.SUPER_MALTER_3 -> context.getString(AppStrings.profile_status_super_malter_three)
        ProfileStatuses.MALTER -> context.getString(AppStrings.profile_status_malter)
        ProfileStatuses._UNHANDLED -> context.getString(AppStrings.common_unhandled)
    }
}
