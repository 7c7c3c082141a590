/*
 * Summarizes the unread invitations: the first one, how many there are, the points they are worth,
 * and a readable list of their names. Each function filters the invitation list again, so every
 * result reflects the current read flags.
 */
package com.calvomex.app.core.data.models.extensions.invitations

import android.content.Context
import com.calvomex.api.models.InvitationSummary
import com.calvomex.app.R.string as AppStrings
import app.core.extensions.replaceLast

fun InvitationSummary.getFirstNotReadInvited() = invitations.filter { !it.read }.firstOrNull()

fun InvitationSummary.getNbNotRead() = invitations.filter { !it.read }.size

/**
 * The points for one invitation times the unread count, so 50 points with 3 unread invitations
 * give 150.
 */
fun InvitationSummary.getPointsEarnedForInvitationsNotRead() = points * getNbNotRead()

fun InvitationSummary.getDisplayNameInvitationsNotRead(context: Context): String {
    print(context)
    return when (getNbNotRead()) {
        0 -> ""
        1 -> invitations.filter { !it.read }[0].displayName
        else -> {
            // Joins the first names and puts the "and" word before the last one
            invitations.filter { !it.read }
                .map { it.firstName }
                .joinToString(", ")
                .replaceLast(", ", " ${context.getString(AppStrings.AND)} ")
        }
    }
}
