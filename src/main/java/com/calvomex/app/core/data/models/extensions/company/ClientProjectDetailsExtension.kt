package com.calvomex.app.core.data.models.extensions.company

import android.content.Context

import com.calvomex.api.models.ClientProjectDetails
import com.calvomex.api.models.ClientProjectLocationType
import com.calvomex.api.models.MaltPlusProjectConversationMessage
import com.calvomex.api.models.RepatriationProjectConversationMessage
import com.calvomex.app.core.data.models.SkillsViewState

import app.core.extensions.formatCurrency

import com.calvomex.app.R.string as AppStrings

/**
 * Converts a [ClientProjectDetails] daily rate to its equivalent label.
 */
fun ClientProjectDetails.getDisplayFreelancerRateLabel(context: Context): String = getDisplayFreelancerRateLabel(context, freelancerDailyRate?.currencyCode, displayFreelancerRate, freelancerDailyRate?.amount)

/**
 * Gets the main infos of a [ClientProjectDetails].
 *
 * @return the string containing the main infos.
 */
fun ClientProjectDetails.getMainInfosLabel(context: Context): String =
    if (locationDetails.locationType == ClientProjectLocationType.ON_SITE_FULL_TIME) {
        // Only ON_SITE_FULL_TIME shows the bare city. Every other location type gets the remote
        // label, a bullet and the city, e.g. "<remote label> • <city>".
        address.city
    } else {
        "${context.getString(AppStrings.project_location_remote)} \u2022 ${address.city}"
    }

/**
 * Gets skills of a [ClientProjectDetails].
 *
 * @return the [SkillsViewState].
 */
fun ClientProjectDetails.getSkills() = SkillsViewState(mandatorySkills, bonusSkills)

/**
 * Converts a [MaltPlusProjectConversationMessage] daily rate to its equivalent label.
 */
fun MaltPlusProjectConversationMessage.getDisplayFreelancerRateLabel(context: Context): String =
    getDisplayFreelancerRateLabel(context, freelancerDailyRate?.currencyCode, displayFreelancerRate, freelancerDailyRate?.amount)

/**
 * Converts a [RepatriationProjectConversationMessage] daily rate to its equivalent label.
 */
fun RepatriationProjectConversationMessage.getDisplayFreelancerRateLabel(context: Context): String =
    getDisplayFreelancerRateLabel(context, currencyCode, displayFreelancerRate, dailyFreelancerRate)

/**
 * Shared by the three message types. The rate is shown only when displayRate is exactly true;
 * false and null both fall back to the profile label.
 */
private fun getDisplayFreelancerRateLabel(context: Context, currencyCode: String?, displayRate: Boolean?, amount: Int?): String =
    if (displayRate == true) {
        // Amount and currency are both required. If either is null, the same label as a hidden
        // rate is shown, so no partial amount ever appears.
        if (amount == null || currencyCode == null) {
            context.getString(AppStrings.project_rate_according_to_profile_title)
        } else {
            // The Int amount is formatted as a Double with the currency code.
            amount.toDouble().formatCurrency(currencyCode)
        }
    } else {
        context.getString(AppStrings.project_rate_according_to_profile_title)
    }
