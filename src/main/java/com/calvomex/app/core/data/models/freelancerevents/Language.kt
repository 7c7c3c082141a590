/*
 * Maps two-letter codes to the four supported languages, and turns each language into a localized
 * name or a flag string read from the app's string resources.
 */
package com.calvomex.app.core.data.models.freelancerevents

import android.content.Context
import com.calvomex.app.R.string as AppStrings

enum class Language(val value: String) { EN("en"), FR("fr"), DE("de"), ES("es") }

/**
 * Lowercases the input before comparing, so "DE" and "de" both give DE; any code with no match
 * falls back to EN, so "it" gives EN.
 */
fun findLanguageByCountryCode(countryCode: String): Language =
    Language.values().firstOrNull { it.value == countryCode.lowercase() } ?: Language.EN

fun Language.getLabel(
    context: Context
) = when (this) {
    Language.EN -> context.getString(AppStrings.common_language_english)
    Language.FR -> context.getString(AppStrings.common_language_french)
    Language.DE -> context.getString(AppStrings.common_language_german)
    Language.ES -> context.getString(AppStrings.common_language_spanish)
}

/**
 * Returns text from a string resource, not an image.
 */
fun Language.getFlag(
    context: Context
) = when (this) {
    Language.EN -> context.getString(AppStrings.country_en)
    Language.FR -> context.getString(AppStrings.country_fr)
    Language.DE -> context.getString(AppStrings.country_de)
    Language.ES -> context.getString(AppStrings.country_es)
}
