package com.calvomex.app.core.data.models.extensions.clientoffer

import android.content.Context
import com.calvomex.api.models.OfferMessage.RefusalReason
import com.calvomex.app.R.string as AppStrings

fun RefusalReason.getLabel(context: Context): String {
    return when (this) {
        RefusalReason.ACTIVITY_AREA -> context.getString(AppStrings.offer_decline_reason_activity_area)
        RefusalReason.CLIENT_COMPANY -> context.getString(AppStrings.offer_decline_reason_client_company)
        RefusalReason.OTHER -> context.getString(AppStrings.offer_decline_reason_other)
        RefusalReason.DECLINED_AFTER_MODERATION -> context.getString(AppStrings.offer_decline_reason_after_moderation)
        RefusalReason.MISSION_SUBJECT -> context.getString(AppStrings.offer_decline_reason_mission_subject)
        RefusalReason.LOCATION -> context.getString(AppStrings.offer_decline_reason_location)
        RefusalReason.NOT_AVAILABLE -> context.getString(AppStrings.offer_decline_reason_not_available)
        RefusalReason.SKILLS_INVOLVED -> context.getString(AppStrings.offer_decline_reason_missing_skills)
        RefusalReason.USER_REPORT -> context.getString(AppStrings.offer_decline_reason_user_report)
        RefusalReason._UNHANDLED -> context.getString(AppStrings.common_unhandled)
    }
}
