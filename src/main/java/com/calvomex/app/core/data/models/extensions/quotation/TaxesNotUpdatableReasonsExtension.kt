/*
 * Turns each reason why taxes cannot be updated into a localized message for display.
 */
package com.calvomex.app.core.data.models.extensions.quotation

import android.content.Context
import com.calvomex.api.models.TaxesNotUpdatableReason
import com.calvomex.app.R.string as AppStrings

/**
 * The when is exhaustive, so a new reason fails to compile until it gets a string. _UNHANDLED
 * falls back to the shared common_unhandled label, as the other label mappers do.
 */
fun TaxesNotUpdatableReason.getLabel(context: Context): String =
    when (this) {
        TaxesNotUpdatableReason.COMPANIES_ARE_BENEFITING_FROM_VAT_REVERSE_CHARGE -> context.getString(AppStrings.taxes_not_updatable_vat_reverse_charge)
        TaxesNotUpdatableReason.FREELANCER_COMPANY_OR_CUSTOMER_COMPANY_IS_OUTSIDE_EUROPE -> context.getString(AppStrings.taxes_not_updatable_outside_europe)
        TaxesNotUpdatableReason._UNHANDLED -> context.getString(AppStrings.common_unhandled)
    }
