/*
 * Turns an ActivityArea value into a localized label by looking up one string resource per
 * constant through Context.getString, so the text follows the context's current configuration. The
 * when is an exhaustive expression with no else branch. Every constant therefore needs its own
 * branch, and a constant added to ActivityArea breaks compilation here until a resource is chosen
 * for it. _UNHANDLED gets the same common fallback string as the other label extensions.
 */
package com.calvomex.app.core.data.models.extensions.company

import android.content.Context

import com.calvomex.api.models.ActivityArea

import com.calvomex.app.R.string as AppStrings

/**
 * Converts an [ActivityArea] to its equivalent label.
 */
fun ActivityArea.getLabel(context: Context): String =
    when (this) {
        // Each branch returns the resource text with no format arguments, so these labels cannot
        // carry counts or names.
        ActivityArea.ARCHITECTURE -> context.getString(AppStrings.company_activity_area_architecture)
        // The resource key for AUTOMOBILE does not follow the constant's own name, so searching
        // the strings file by constant name will not find this entry.
        ActivityArea.AUTOMOBILE -> context.getString(AppStrings.company_activity_area_civic_automobile)
        ActivityArea.AVIATION_AEROSPACE -> context.getString(AppStrings.company_activity_area_aviation_aerospace)
        ActivityArea.BANKING_INSURANCE -> context.getString(AppStrings.company_activity_area_banking_insurance)
        ActivityArea.BIOTECH -> context.getString(AppStrings.company_activity_area_biotech)
        ActivityArea.CHEMICAL -> context.getString(AppStrings.company_activity_area_chemical)
        // CIVIC_SOCIAL and SOCIAL are distinct constants with distinct resources, and each branch
        // matches exactly one constant rather than a shared name part.
        ActivityArea.CIVIC_SOCIAL -> context.getString(AppStrings.company_activity_area_civic_social)
        ActivityArea.CIVIL_ENGINEERING -> context.getString(AppStrings.company_activity_area_civil_engineering)
        ActivityArea.CONSULTING -> context.getString(AppStrings.company_activity_area_consulting)
        ActivityArea.COSMETICS -> context.getString(AppStrings.company_activity_area_cosmetics)
        ActivityArea.CRAFTS -> context.getString(AppStrings.company_activity_area_crafts)
        ActivityArea.CULTURE -> context.getString(AppStrings.company_activity_area_culture)
        // The resource key drops the underscore that E_COMMERCE has, so the key and the constant
        // name differ here too.
        ActivityArea.E_COMMERCE -> context.getString(AppStrings.company_activity_area_ecommerce)
        ActivityArea.EDUCATION -> context.getString(AppStrings.company_activity_area_education)
        ActivityArea.ENERGY -> context.getString(AppStrings.company_activity_area_energy)
        ActivityArea.ENVIRONMENT -> context.getString(AppStrings.company_activity_area_environment)
        ActivityArea.FILM -> context.getString(AppStrings.company_activity_area_film)
        ActivityArea.FOOD -> context.getString(AppStrings.company_activity_area_food)
        ActivityArea.GAMES -> context.getString(AppStrings.company_activity_area_games)
        ActivityArea.HEALTH -> context.getString(AppStrings.company_activity_area_health)
        ActivityArea.HIGH_TECH -> context.getString(AppStrings.company_activity_area_high_tech)
        ActivityArea.HOSPITALITY -> context.getString(AppStrings.company_activity_area_hospitality)
        // Short constants such as HR, IOT and IT map to keys of the same short form; any expansion
        // into words lives only in the resource text.
        ActivityArea.HR -> context.getString(AppStrings.company_activity_area_hr)
        ActivityArea.IMPORT_EXPORT -> context.getString(AppStrings.company_activity_area_import_export)
        ActivityArea.IOT -> context.getString(AppStrings.company_activity_area_iot)
        ActivityArea.IT -> context.getString(AppStrings.company_activity_area_it)
        ActivityArea.LEGAL -> context.getString(AppStrings.company_activity_area_legal)
        ActivityArea.LEISURE -> context.getString(AppStrings.company_activity_area_leisure)
        ActivityArea.LOGISTIC -> context.getString(AppStrings.company_activity_area_logistic)
        ActivityArea.LUXURY -> context.getString(AppStrings.company_activity_area_luxury)
        ActivityArea.MECHANICAL -> context.getString(AppStrings.company_activity_area_mechanical)
        ActivityArea.MEDICAL -> context.getString(AppStrings.company_activity_area_medical)
        ActivityArea.MILITARY -> context.getString(AppStrings.company_activity_area_military)
        ActivityArea.NANOTECH -> context.getString(AppStrings.company_activity_area_nanotech)
        // The branches are roughly alphabetical, but PRIVATE_EQUITY comes before PHARMA. Branch
        // order has no effect on the result, because each constant appears only once.
        ActivityArea.PRIVATE_EQUITY -> context.getString(AppStrings.company_activity_area_private_equity)
        ActivityArea.PHARMA -> context.getString(AppStrings.company_activity_area_pharma)
        ActivityArea.PRESS -> context.getString(AppStrings.company_activity_area_press)
        ActivityArea.PRIMARY -> context.getString(AppStrings.company_activity_area_primary)
        ActivityArea.PUBLIC -> context.getString(AppStrings.company_activity_area_public)
        ActivityArea.PUBLISHING -> context.getString(AppStrings.company_activity_area_publishing)
        ActivityArea.REAL_ESTATE -> context.getString(AppStrings.company_activity_area_real_estate)
        ActivityArea.RESEARCH -> context.getString(AppStrings.company_activity_area_research)
        ActivityArea.RESTAURANTS -> context.getString(AppStrings.company_activity_area_restaurants)
        ActivityArea.RETAIL -> context.getString(AppStrings.company_activity_area_retail)
        ActivityArea.SAFETY -> context.getString(AppStrings.company_activity_area_safety)
        // SMALL_RETAIL is matched as its own constant, separately from RETAIL, and reads its own
        // resource.
        ActivityArea.SMALL_RETAIL -> context.getString(AppStrings.company_activity_area_small_retail)
        ActivityArea.SOCIAL -> context.getString(AppStrings.company_activity_area_social)
        ActivityArea.SOFTWARE -> context.getString(AppStrings.company_activity_area_software)
        ActivityArea.SPORTS -> context.getString(AppStrings.company_activity_area_sports)
        ActivityArea.TELECOM -> context.getString(AppStrings.company_activity_area_telecom)
        ActivityArea.TRANSPORT -> context.getString(AppStrings.company_activity_area_transport)
        ActivityArea.TRAVEL -> context.getString(AppStrings.company_activity_area_travel)
        ActivityArea.WINE -> context.getString(AppStrings.company_activity_area_wine)
        // _UNHANDLED shares common_unhandled with the working-days, frequency, team-size and
        // duration labels, so all of them show one wording for it.
        ActivityArea._UNHANDLED -> context.getString(AppStrings.common_unhandled)
    }
