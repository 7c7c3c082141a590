/*
 * Builds display values for an invitation: a trimmed full name, uppercased initials from both
 * names, and a photo URL taken from the PHOTO resource and sized through the shared getPhotoUrl
 * helper.
 */
package com.calvomex.app.core.data.models.extensions.invitations

import android.content.Context
import com.calvomex.api.models.Invitation
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.getPhotoUrl
import app.core.extensions.nullToEmpty
import app.core.extensions.firstLetter

/**
 * Trimming drops the joining space when either name is empty.
 */
val Invitation.displayName get() = "$firstName $lastName".trim()

/**
 * Joins the uppercased first letters of the two names.
 */
val Invitation.initialsName get() = "${firstName.nullToEmpty().firstLetter().uppercase()}${lastName.nullToEmpty().firstLetter().uppercase()}"

fun Invitation.getPhoto(context: Context, sizeInPx: Int): String? {
    return links.findResource(ResourceLinks.PHOTO).getPhotoUrl(context, sizeInPx)
}
