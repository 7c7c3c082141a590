package com.calvomex.app.core.data.models.extensions.clientoffer

import android.content.Context
import com.calvomex.api.models.ClientProjectOfferRefusalReason
import com.calvomex.app.R.string as AppStrings

fun ClientProjectOfferRefusalReason.getLabel(context: Context): String {
    return when (this) {
        ClientProjectOfferRefusalReason.ACTIVITY_AREA -> context.getString(AppStrings.offer_decline_reason_activity_area)
        ClientProjectOfferRefusalReason.CLIENT_COMPANY -> context.getString(AppStrings.offer_decline_reason_client_company)
        ClientProjectOfferRefusalReason.OTHER -> context.getString(AppStrings.offer_decline_reason_other)
        ClientProjectOfferRefusalReason.DECLINED_AFTER_MODERATION -> context.getString(AppStrings.offer_decline_reason_after_moderation)
        ClientProjectOfferRefusalReason.MISSION_SUBJECT -> context.getString(AppStrings.offer_decline_reason_mission_subject)
        ClientProjectOfferRefusalReason.LOCATION -> context.getString(AppStrings.offer_decline_reason_location)
        ClientProjectOfferRefusalReason.NOT_AVAILABLE -> context.getString(AppStrings.offer_decline_reason_not_available)
        ClientProjectOfferRefusalReason.SKILLS_INVOLVED -> context.getString(AppStrings.offer_decline_reason_missing_skills)
        ClientProjectOfferRefusalReason.USER_REPORT -> context.getString(AppStrings.offer_decline_reason_user_report)
        ClientProjectOfferRefusalReason._UNHANDLED -> context.getString(AppStrings.common_unhandled)
    }
}

fun ClientProjectOfferRefusalReason.getCommentPlaceHolder(context: Context): String {
    return when (this) {
        ClientProjectOfferRefusalReason.OTHER -> context.getString(AppStrings.offer_decline_reason_other_placeholder)
        ClientProjectOfferRefusalReason.USER_REPORT -> context.getString(AppStrings.offer_decline_reason_user_report_placeholder)
        else -> context.getString(AppStrings.offer_decline_entry_placeholder)
    }
}
