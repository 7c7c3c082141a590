/*
 * Maps each proposal draft type to a localized label, so callers only need a Context.
 */
package com.calvomex.app.core.data.models.extensions.quotation

import android.content.Context
import com.calvomex.api.models.BusinessProposalDraftType
import com.calvomex.app.R.string as AppStrings

/**
 * The when is exhaustive over the enum, so any new constant forces a branch here.
 */
fun BusinessProposalDraftType.getLabel(context: Context): String =
    when (this) {
        // The draft types reuse mission-type titles: COST_PLUS shows the recurring title, and
        // FIXED_PRICE shows the short title.
        BusinessProposalDraftType.COST_PLUS -> context.getString(AppStrings.mission_type_recurring_title)
        BusinessProposalDraftType.FIXED_PRICE -> context.getString(AppStrings.mission_type_short_title)
        BusinessProposalDraftType._UNHANDLED -> context.getString(AppStrings.common_unhandled)
    }
