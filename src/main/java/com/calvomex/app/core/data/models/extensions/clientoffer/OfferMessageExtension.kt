package com.calvomex.app.core.data.models.extensions.clientoffer

import android.content.Context
import com.calvomex.api.models.OfferMessage

fun OfferMessage.getContentMessage(context: Context): String? {
    return when (authorType) {
        OfferMessage.AuthorType.FREELANCER -> if (messageType == OfferMessage.MessageType.FREELANCER_REFUSAL) refusalReason?.getLabel(context) else content
        OfferMessage.AuthorType.SOURCING_MANAGER -> content
        OfferMessage.AuthorType.SYSTEM -> messageType.getLabel(context, true)
        OfferMessage.AuthorType._UNHANDLED -> ""
        else -> content
    }
}
