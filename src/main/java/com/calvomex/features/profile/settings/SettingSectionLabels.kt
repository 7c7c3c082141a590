/*
 * Maps each settings section to its localized header text through the given context; the when is
 * exhaustive, so a new section constant needs a branch here to compile.
 */
package com.calvomex.features.profile.settings

import android.content.Context
import com.calvomex.features.profile.settings.SettingItem.SettingSection
import app.resource.ResourceConstants

fun SettingSection.toLabel(context: Context): String {
    return when (this) {
        SettingSection.ACCOUNT -> context.getString(ResourceConstants.freelancerSectionAccount)
        SettingSection.HELP -> context.getString(ResourceConstants.freelancerSectionHelp)
        SettingSection.LEGAL -> context.getString(ResourceConstants.freelancerSectionLegal)
    }
}
