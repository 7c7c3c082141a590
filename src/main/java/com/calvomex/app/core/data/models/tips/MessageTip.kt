/*
 * Lists the individual tip messages and maps each one to localized text. getLabel reads one string
 * resource per constant. Only INVITE_CLIENT_BOOST passes its text through
 * EmailValidator.formatText before returning it. Tip pairs one of these messages with a
 * CategoryTip.
 */
package com.calvomex.app.core.data.models.tips

import android.content.Context
import app.core.extensions.EmailValidator
import com.calvomex.app.R.string as AppStrings

/**
 * As in CategoryTip, each value string is the same as the constant name, and the semicolon closes
 * a constant list that has no members after it.
 */
enum class MessageTip(val value: String) {
    UNANSWERED_MESSAGES("UNANSWERED_MESSAGES"),
    UPDATE_AVAILABILITY("UPDATE_AVAILABILITY"),
    SUPERMALTER_BADGE("SUPERMALTER_BADGE"),
    SUPPLEMENTARY_MONTH_BONUS_POINTS("SUPPLEMENTARY_MONTH_BONUS_POINTS"),
    SAME_CLIENT_BONUS_POINTS("SAME_CLIENT_BONUS_POINTS"),
    SKILLS_SORTING("SKILLS_SORTING"),
    UPDATE_QUOTATION("UPDATE_QUOTATION"),
    REPORT_CLIENT("REPORT_CLIENT"),
    FRAUD_QUOTATION("FRAUD_QUOTATION"),
    SECURITY_MESSAGING("SECURITY_MESSAGING"),
    MALT_OPEN_ADVANTAGES("MALT_OPEN_ADVANTAGES"),
    MALT_OPEN_REPUTATION("MALT_OPEN_REPUTATION"),
    REVIEW_NETWORK_POINTS("REVIEW_NETWORK_POINTS"),
    INVITE_CLIENT_BOOST("INVITE_CLIENT_BOOST"),
    PORTFOLIO_LOGOS("PORTFOLIO_LOGOS"),
    UPDATE_PROFILE("UPDATE_PROFILE"),
    SPOKEN_LANGUAGES("SPOKEN_LANGUAGES"),
    JOB_PRICING("JOB_PRICING"),
    MISSION_PREFERENCES("MISSION_PREFERENCES"),
    TVA_QUOTATION("TVA_QUOTATION"),
    SKILLS_SEARCH("SKILLS_SEARCH");
}

/**
 * The when is an expression over every constant with no else branch, so each new MessageTip needs
 * a branch here or the build fails. Branch order differs from declaration order (TVA_QUOTATION
 * comes before MISSION_PREFERENCES), which does not change any result.
 */
fun MessageTip.getLabel(
    context: Context
) = when (this) {
    MessageTip.UNANSWERED_MESSAGES -> context.getString(AppStrings.infos_tip_unanswered_messages)
    MessageTip.UPDATE_AVAILABILITY -> context.getString(AppStrings.infos_tip_update_availability)
    MessageTip.SUPERMALTER_BADGE -> context.getString(AppStrings.infos_tip_supermalter_badge)
    MessageTip.SUPPLEMENTARY_MONTH_BONUS_POINTS -> context.getString(AppStrings.infos_tip_supplementary_month_bonus_points)
    MessageTip.SAME_CLIENT_BONUS_POINTS -> context.getString(AppStrings.infos_tip_same_client_bonus_points)
    MessageTip.SKILLS_SORTING -> context.getString(AppStrings.infos_tip_skills_sorting)
    MessageTip.UPDATE_QUOTATION -> context.getString(AppStrings.infos_tip_update_quotation)
    MessageTip.REPORT_CLIENT -> context.getString(AppStrings.infos_tip_report_client)
    MessageTip.FRAUD_QUOTATION -> context.getString(AppStrings.infos_tip_fraud_quotation)
    MessageTip.SECURITY_MESSAGING -> context.getString(AppStrings.info_tip_security_messaging)
    MessageTip.MALT_OPEN_ADVANTAGES -> context.getString(AppStrings.infos_tip_malt_open_advantages)
    MessageTip.MALT_OPEN_REPUTATION -> context.getString(AppStrings.infos_tip_malt_open_reputation)
    MessageTip.REVIEW_NETWORK_POINTS -> context.getString(AppStrings.infos_tip_review_network_points)
    // This is the only branch that changes its text after reading it: the resource string goes
    // through EmailValidator.formatText, and the label is whatever that call returns.
    MessageTip.INVITE_CLIENT_BOOST -> EmailValidator.formatText(context.getString(AppStrings.infos_tip_invite_client_boost))
    MessageTip.PORTFOLIO_LOGOS -> context.getString(AppStrings.infos_tip_portfolio_logos)
    MessageTip.UPDATE_PROFILE -> context.getString(AppStrings.infos_tip_update_profile)
    MessageTip.SPOKEN_LANGUAGES -> context.getString(AppStrings.infos_tip_spoken_languages)
    MessageTip.JOB_PRICING -> context.getString(AppStrings.infos_tip_job_pricing)
    MessageTip.TVA_QUOTATION -> context.getString(AppStrings.infos_tip_tva_quotation)
    MessageTip.MISSION_PREFERENCES -> context.getString(AppStrings.infos_tip_mission_preferences)
    MessageTip.SKILLS_SEARCH -> context.getString(AppStrings.infos_tip_skills_search)
}
