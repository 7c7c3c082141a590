/*
 * Maps each fixed-price mission state type to its localized label. The when is an expression with
 * no else branch, so every constant must be listed, and _UNHANDLED falls back to the generic
 * unhandled string.
 */
package com.calvomex.app.core.data.models.extensions.missions

import android.content.Context
import com.calvomex.api.models.FixedPriceMissionCurrentStateDetailsType
import com.calvomex.app.R.string as AppStrings

fun FixedPriceMissionCurrentStateDetailsType.getLabel(context: Context): String {
    return when (this@getLabel) {
        FixedPriceMissionCurrentStateDetailsType.ONGOING -> context.getString(AppStrings.current_state_type_ongoing)
        FixedPriceMissionCurrentStateDetailsType.CANCELLED -> context.getString(AppStrings.current_state_type_cancelled)
        FixedPriceMissionCurrentStateDetailsType.COMPLETED -> context.getString(AppStrings.current_state_type_completed)
        FixedPriceMissionCurrentStateDetailsType._UNHANDLED -> context.getString(AppStrings.common_unhandled)
    }
}
