/*
 * Reads a user's names, photo, links and feature flags. Waiting-room status comes only from which
 * of the two application-decision links are present.
 */
package com.calvomex.app.core.data.models.extensions.user

import android.content.Context
import com.calvomex.api.models.FeatureName
import com.calvomex.api.models.FreelancerVertical
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.User
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.getPhotoUrl
import app.core.extensions.normalize
import app.core.extensions.firstLetter
import java.util.Locale

val User.displayName get() = "$firstName $lastName".trimStart().trimEnd()
/**
 * Initials are built from the normalized first letter of each name and uppercased with
 * Locale.ROOT.
 */
val User.initialsName get() = "${firstName.normalize().firstLetter().uppercase(Locale.ROOT)}${lastName.normalize().firstLetter().uppercase(Locale.ROOT)}"

/**
 * Goes through photoLink, so a missing PHOTO link passes null into getPhotoUrl.
 */
fun User.getPhoto(
    context: Context,
    dpSize: Int,
): String? =
    photoLink
        .getPhotoUrl(context, dpSize)

val User.photoLink: ResourceLink?
    get() = links.findResource(ResourceLinks.PHOTO)

val User.selfLink: ResourceLink?
    get() = links.findResource(ResourceLinks.SELF)

val User.waitingRoomAcceptedLink: ResourceLink?
    get() = links.findResource(ResourceLinks.FREELANCER_APPLICATION_ACCEPTED)

val User.waitingRoomRefusedLink: ResourceLink?
    get() = links.findResource(ResourceLinks.FREELANCER_APPLICATION_REFUSED)

/**
 * A feature counts only when an entry has that name and is activated. If several entries share the
 * name, any one active entry is enough.
 */
fun User.hasFeature(featureName: FeatureName) = features.any { userFeature -> userFeature.name == featureName && userFeature.activated }

/**
 * The user is waiting while neither decision link exists. If both links were present,
 * isInWaitingRoomAccepted and isInWaitingRoomRefused would both be true.
 */
val User.isInWaitingRoom
    get() = waitingRoomRefusedLink == null && waitingRoomAcceptedLink == null

val User.isInWaitingRoomAccepted
    get() = waitingRoomAcceptedLink != null

val User.isInWaitingRoomRefused
    get() = waitingRoomRefusedLink != null

/**
 * True only for the STRATEGY vertical.
 */
val User.isVerticalStrategy
    get() = freelancerVertical == FreelancerVertical.STRATEGY
