/*
 * Maps each ClientProjectTeamSize bucket to its localized string through Context.getString, and
 * the exhaustive when needs one branch per constant.
 */
package com.calvomex.app.core.data.models.extensions.company

import android.content.Context

import com.calvomex.api.models.ClientProjectTeamSize

import com.calvomex.app.R.string as AppStrings

/**
 * Converts a [ClientProjectTeamSize] to its equivalent label.
 */
fun ClientProjectTeamSize.getLabel(context: Context): String =
    when (this) {
        // The branches are not in size order, since LESS_THAN_5 and MORE_THAN_50 come after the
        // middle ranges; this changes no result.
        ClientProjectTeamSize.BETWEEN_5_AND_14 -> context.getString(AppStrings.company_team_size_between_5_and_14)
        ClientProjectTeamSize.BETWEEN_15_AND_29 -> context.getString(AppStrings.company_team_size_between_15_and_29)
        ClientProjectTeamSize.BETWEEN_30_AND_50 -> context.getString(AppStrings.company_team_size_between_30_and_50)
        ClientProjectTeamSize.LESS_THAN_5 -> context.getString(AppStrings.company_team_size_less_than_5)
        ClientProjectTeamSize.MORE_THAN_50 -> context.getString(AppStrings.company_team_size_more_than_50)
        // UNKNOWN has its own team-size string, separate from the common_unhandled text given to
        // _UNHANDLED.
        ClientProjectTeamSize.UNKNOWN -> context.getString(AppStrings.company_team_size_unknown)
        ClientProjectTeamSize._UNHANDLED -> context.getString(AppStrings.common_unhandled)
    }
