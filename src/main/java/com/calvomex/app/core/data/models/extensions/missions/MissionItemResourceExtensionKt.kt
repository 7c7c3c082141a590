/*
 * Builds localized labels for a MissionItemResource's contract details. Which label is built
 * depends on the contract type: the fixed-price total, the cost-plus rate per day or hour, the
 * work per month, the total work, or the duration in months. Each helper returns an empty string
 * when the contract type does not match its case. getDetailsForProjectCardView combines the
 * cost-plus helpers using the designer strings.
 */
package com.calvomex.app.core.data.models.extensions.missions

import android.content.Context
import app.core.extensions.formatCurrency
import app.core.extensions.roundToNearestHalf
import com.calvomex.api.models.MissionItemResource
import com.calvomex.api.models.MissionItemResource.ContractType
import com.calvomex.api.models.TemporalUnit
import com.calvomex.app.R.plurals as AppPlurals
import com.calvomex.app.R.string as AppStrings

/**
 * Returns the corresponding label in the Mission Resource
 */

fun MissionItemResource.getDetailsFixedLabel(context: Context): String {
    // If fixedPriceContractDetails or totalAmounts is null, null is passed as the format argument
    // instead of a formatted amount.
    return when(contractType){
        ContractType.FIXED_PRICE -> context.getString(
            AppStrings.fixed_price_total_amount,
            fixedPriceContractDetails?.totalAmounts?.let { it.excludingTaxes.formatCurrency(currencyCode) }
        )
        else -> ""
    }
}


/**
 * Returns the Amount Per Day/Hour
 */
fun MissionItemResource.getDetailsCostPlusAmountPerDayOrHourLabel(context: Context, forDesignerView:Boolean = false): String {
    // Only TemporalUnit.HOUR selects the hour strings; any other unit, or missing cost-plus
    // details, falls back to the day strings.
    val hourOrDayLabel = if (forDesignerView){
        if (costPlusContractDetails?.temporalUnit == TemporalUnit.HOUR) AppStrings.cost_plus_amount_per_hour_designer else AppStrings.cost_plus_amount_per_day_designer
    } else {
        if (costPlusContractDetails?.temporalUnit == TemporalUnit.HOUR) AppStrings.cost_plus_amount_per_hour else AppStrings.cost_plus_amount_per_day
    }
    return when(contractType){
        ContractType.COST_PLUS -> context.getString(
            hourOrDayLabel,
            costPlusContractDetails?.amounts?.let { it.excludingTaxes.formatCurrency(currencyCode) }
        )
        else -> ""
    }
}


/**
 * The day or hour choice works as in the rate label; the argument is null when
 * costPlusContractDetails is missing.
 */
fun MissionItemResource.getDetailsCostPlusDayOrHourPerMonthLabel(context: Context, forDesignerView:Boolean = false): String {
    val hourOrDayPerMonthLabel =  if (forDesignerView) {
        if (costPlusContractDetails?.temporalUnit == TemporalUnit.HOUR) AppStrings.cost_plus_hours_per_month_designer else AppStrings.cost_plus_days_per_month_designer
    } else {
        if (costPlusContractDetails?.temporalUnit == TemporalUnit.HOUR) AppStrings.cost_plus_hours_per_month else AppStrings.cost_plus_days_per_month
    }
    return  when(contractType){
        // The monthly work amount is rounded with roundToNearestHalf before formatting.
        ContractType.COST_PLUS ->
            context.getString(hourOrDayPerMonthLabel,
            costPlusContractDetails?.lotWorkAmount?.roundToNearestHalf())
        else -> ""
    }
}

/**
 * Returns the total amount for days or hours
 */
fun MissionItemResource.getDetailsCostPlusTotalWorkAmountDaysOrHoursLabel(context: Context): String{
    // The label stays empty unless the contract is COST_PLUS and costPlusContractDetails is
    // non-null.
    var label = ""
    val daysOrHoursLabel =
        if (costPlusContractDetails?.temporalUnit == TemporalUnit.HOUR) AppPlurals.hours
        else AppPlurals.day
    when (contractType) {
        ContractType.COST_PLUS -> {
            costPlusContractDetails?.let {
                // The plural form is chosen from totalWorkAmount truncated by toInt, so 1.9 picks
                // the form for quantity 1. The displayed number comes from roundToNearestHalf, and
                // an empty string fills the first format argument.
                label = context.resources.getQuantityString(
                    daysOrHoursLabel,
                    it.totalWorkAmount.toInt(), "", it.totalWorkAmount.roundToNearestHalf())
            }
        }
        else -> {}
    }
    return label
}

fun MissionItemResource.getDetailsCostNumberOfMonths(context: Context): String {
    return when(contractType){
        // Missing cost-plus details give 0, both for choosing the plural form and for the
        // displayed count.
        ContractType.COST_PLUS -> context.resources.getQuantityString(AppPlurals.months,
            costPlusContractDetails?.durationInMonths ?: 0, costPlusContractDetails?.durationInMonths ?: 0)
        else -> ""
    }
}

fun MissionItemResource.getDetailsForProjectCardView(context: Context): String{
    return when (contractType) {
        ContractType.FIXED_PRICE -> {
            context.getString(
                AppStrings.project_card_fixed_price_details,
                fixedPriceContractDetails?.totalAmounts?.let { it.excludingTaxes.formatCurrency(currencyCode) }
                    ?:"")
        }
        ContractType.COST_PLUS -> {
            // With no end date or no cost-plus details, the card shows the per-month, months and
            // rate breakdown. Otherwise it shows the total work and the rate joined by " - ".
            if(endDate == null || costPlusContractDetails == null) {
                context.getString(
                    AppStrings.project_card_cost_plus_details,
                    getDetailsCostPlusDayOrHourPerMonthLabel(context, true),
                    getDetailsCostNumberOfMonths(context),
                    getDetailsCostPlusAmountPerDayOrHourLabel(context, true)
                )
            } else {
                "${getDetailsCostPlusTotalWorkAmountDaysOrHoursLabel(context)} - ${getDetailsCostPlusAmountPerDayOrHourLabel(context, true)}"
            }
        }
        else -> ""
    }
}
