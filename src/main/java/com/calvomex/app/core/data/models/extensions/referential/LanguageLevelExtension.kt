/*
 * Maps each language proficiency level to its localized label.
 */
package com.calvomex.app.core.data.models.extensions.referential

import android.content.Context
import com.calvomex.api.models.LanguageLevel
import com.calvomex.app.R.string as AppStrings

/**
 * The when is exhaustive over the enum, with one string per level. _UNHANDLED falls back to
 * common_unhandled, so an unknown level still shows text instead of failing.
 */
fun LanguageLevel.getLabel(context: Context): String =
    when (this) {
        LanguageLevel.BASIC -> context.getString(AppStrings.language_level_basic)
        LanguageLevel.CONVERSATIONAL -> context.getString(AppStrings.language_level_conversational)
        LanguageLevel.FLUENT -> context.getString(AppStrings.language_level_fluent)
        LanguageLevel.NATIVE -> context.getString(AppStrings.language_level_native)
        LanguageLevel._UNHANDLED -> context.getString(AppStrings.common_unhandled)
    }
