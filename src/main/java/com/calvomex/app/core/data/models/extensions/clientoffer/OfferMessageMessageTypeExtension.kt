package com.calvomex.app.core.data.models.extensions.clientoffer

import android.content.Context
import com.calvomex.api.models.OfferMessage
import com.calvomex.app.R.string as AppStrings

fun OfferMessage.MessageType.getLabel(context: Context, withPrefix: Boolean): String {
    var label = ""
    if (this == OfferMessage.MessageType.MODERATION_PENDING) {
        label = if (withPrefix) "${context.getString(AppStrings.moderation_pending_prefix)} " else ""
        label += context.getString(AppStrings.offer_message_moderation_pending)
    } else if (this == OfferMessage.MessageType.APPLICATION_REJECTED) {
        label = if (withPrefix) "${context.getString(AppStrings.rejected_prefix)} " else ""
        label += context.getString(AppStrings.offer_message_application_rejected)
    }

    return label
}
