package com.calvomex.app.core.data.models.extensions.clientoffer

import android.content.Context
import com.calvomex.api.models.ClientProjectLocationDetails
import com.calvomex.api.models.ClientProjectLocationType
import com.calvomex.app.R.string as AppStrings

fun ClientProjectLocationDetails.getLocationDetailLabel(context: Context): String {
    return when (locationType) {
        ClientProjectLocationType.ON_SITE_FULL_TIME -> context.getString(AppStrings.common_no)
        ClientProjectLocationType.ON_SITE_PART_TIME -> if (numberOfAllowedRemoteDays != null) context.getString(AppStrings.project_remote_days, numberOfAllowedRemoteDays) else context.getString(AppStrings.common_yes)
        ClientProjectLocationType.REMOTE_FULL_TIME -> context.getString(AppStrings.project_remote_full_time_title)
        ClientProjectLocationType._UNHANDLED -> context.getString(AppStrings.common_unhandled)
    }
}
