/*
 * Builds localized labels for a cost-plus contract, using hour wording when temporalUnit is HOUR
 * and day wording for any other unit. Each function resolves its strings through the given
 * Context.
 */
package com.calvomex.app.core.data.models.extensions.missions

import android.content.Context
import com.calvomex.api.models.CostPlusContractResource
import com.calvomex.api.models.TemporalUnit
import app.core.extensions.formatCurrency
import app.core.extensions.toLocalizedString
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.plurals as Plurals

/**
 * The label is built as a nested format. The excluding-taxes amount is formatted as currency with
 * currencyCode, wrapped in the amount_excluding_taxes string, and that text becomes the argument
 * of the per-hour or per-day string.
 */
fun CostPlusContractResource.getAmountPerDayOrHourLabel(context: Context, currencyCode: String): String {
    return context.getString(
        if (temporalUnit == TemporalUnit.HOUR) {
            AppStrings.amount_per_hour
        } else {
            AppStrings.amount_per_day
        },
        context.getString(
            AppStrings.amount_excluding_taxes,
            amounts.excludingTaxes.formatCurrency(
                currencyCode
            )
        )
    )
}

/**
 * lotWorkAmount is formatted with toLocalizedString and passed as the only format argument.
 */
fun CostPlusContractResource.getDayOrHourPerMonthLabel(context: Context): String {
    return context.getString(
        if (temporalUnit == TemporalUnit.HOUR) {
            AppStrings.hours_per_month
        } else {
            AppStrings.days_per_month
        },
        lotWorkAmount.toLocalizedString()
    )
}

fun CostPlusContractResource.getTotalWorkAmountDaysOrHoursLabel(context: Context): String {
    // The property is copied to a local so that, after the null check, the compiler treats it as
    // non-null below.
    val totalWorkAmount = totalWorkAmount
    if (totalWorkAmount == null) {
        // With no total, the label is an empty string.
        return ""
    }
    // The quantity that selects the plural form drops any fraction, while the displayed text keeps
    // the full value. For example, 2.5 selects the form for 2 but prints as 2.5 in the localized
    // format. An empty string is passed as the first format argument, ahead of the number.
    return context.resources.getQuantityString(
        if (temporalUnit == TemporalUnit.HOUR) {
            Plurals.hours
        } else {
            Plurals.days
        },
        totalWorkAmount.toInt(),
        "",
        totalWorkAmount.toLocalizedString()
    )
}
