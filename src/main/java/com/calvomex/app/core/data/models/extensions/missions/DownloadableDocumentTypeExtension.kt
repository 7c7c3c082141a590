/*
 * Maps each downloadable document type to its localized display label. The when has no else branch
 * and is used as an expression, so it must cover every constant, and adding a type to the enum
 * requires a branch here. _UNHANDLED shows the generic unhandled string used across these
 * extensions.
 */
package com.calvomex.app.core.data.models.extensions.missions

import android.content.Context
import com.calvomex.api.models.DownloadableDocument
import com.calvomex.app.R.string as AppStrings

fun DownloadableDocument.Type.getLabel(context: Context): String {
    return when (this@getLabel) {
        DownloadableDocument.Type.FREELANCER_FEES_INVOICE -> context.getString(AppStrings.details_document_fees_invoice)
        DownloadableDocument.Type.ORDER -> context.getString(AppStrings.details_document_order)
        DownloadableDocument.Type.PROPOSAL -> context.getString(AppStrings.details_document_proposal)
        DownloadableDocument.Type.REGULAR_INVOICE -> context.getString(AppStrings.details_document_regular_invoice)
        DownloadableDocument.Type.ORDER_LOT -> context.getString(AppStrings.details_document_order_lot)
        DownloadableDocument.Type._UNHANDLED -> context.getString(AppStrings.common_unhandled)
    }
}
