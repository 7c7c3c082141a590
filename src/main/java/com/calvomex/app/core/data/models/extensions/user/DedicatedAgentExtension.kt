/*
 * Provides a dedicated agent's display name, initials and photo URL, using the same name rules as
 * the user and search-result extensions.
 */
package com.calvomex.app.core.data.models.extensions.user

import android.content.Context
import com.calvomex.api.models.DedicatedAgent
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.getPhotoUrl
import app.core.extensions.normalize
import app.core.extensions.firstLetter
import java.util.Locale

/**
 * Trims both ends, so a missing first or last name leaves no stray space.
 */
val DedicatedAgent.displayName get() = "$firstName $lastName".trimStart().trimEnd()
/**
 * Takes the first letter of each normalized name and uppercases it with Locale.ROOT, so initials
 * do not depend on the device language.
 */
val DedicatedAgent.initialsName get() = "${firstName.normalize().firstLetter().uppercase(Locale.ROOT)}${lastName.normalize().firstLetter().uppercase(Locale.ROOT)}"

/**
 * Finds the PHOTO link first, then asks getPhotoUrl to size it with dpSize through the context.
 * The lookup result is passed on even when it is null.
 */
fun DedicatedAgent.getPhoto(
    context: Context,
    dpSize: Int,
): String? =
    links
        .findResource(ResourceLinks.PHOTO)
        .getPhotoUrl(context, dpSize)
