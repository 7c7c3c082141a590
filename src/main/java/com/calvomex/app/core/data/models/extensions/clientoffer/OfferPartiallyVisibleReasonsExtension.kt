package com.calvomex.app.core.data.models.extensions.clientoffer

import android.content.Context
import com.calvomex.api.models.ClientProjectOffer.PartiallyVisibleReasons
import com.calvomex.app.R.string as AppStrings

fun PartiallyVisibleReasons.getLabel(context: Context): String {
    return when (this) {
        PartiallyVisibleReasons.FREELANCER_CHARTER_NOT_SIGNED -> context.getString(AppStrings.partially_visible_reason_charter_not_signed)
        PartiallyVisibleReasons.NO_EXPERIENCE_ADDED -> context.getString(AppStrings.partially_visible_reason_no_experience)
        PartiallyVisibleReasons.NO_PROFILE_PICTURE -> context.getString(AppStrings.partially_visible_reason_no_picture)
        PartiallyVisibleReasons.NO_PROFILE_DESCRIPTION -> context.getString(AppStrings.partially_visible_reason_no_description)
        PartiallyVisibleReasons.NOT_ENOUGH_TAGS -> context.getString(AppStrings.partially_visible_reason_no_enough_tags)
        PartiallyVisibleReasons._UNHANDLED -> context.getString(AppStrings.common_unhandled)
    }
}
