/*
 * Lists the categories a tip can belong to and turns each one into a localized label from string
 * resources.
 */
package com.calvomex.app.core.data.models.tips

import android.content.Context
import com.calvomex.app.R.string as AppStrings

/**
 * Each value string repeats its constant's name exactly.
 */
enum class CategoryTip(val value: String) {
    FUNCTIONAL_RULE("FUNCTIONAL_RULE"),
    SECURITY("SECURITY"),
    FEATURE("FEATURE"),
    TRICKS("TRICKS")
}

/**
 * The when has no else branch, so a new constant without a label here fails to compile.
 */
fun CategoryTip.getLabel(
    context: Context
) = when (this) {
    CategoryTip.FUNCTIONAL_RULE -> context.getString(AppStrings.infos_tip_functional_rule)
    CategoryTip.SECURITY -> context.getString(AppStrings.infos_tip_security)
    CategoryTip.FEATURE -> context.getString(AppStrings.infos_tip_feature)
    CategoryTip.TRICKS -> context.getString(AppStrings.infos_tip_tricks)
}
