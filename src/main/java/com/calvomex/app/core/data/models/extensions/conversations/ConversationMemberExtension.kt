/*
 * Reads links and names from conversation members and picks particular members out of a member
 * array. getCustomer and getSender each run two searches in order, and the second search is tried
 * only when the first finds nothing. The name helpers build display strings and initials from the
 * first and last names.
 */
package com.calvomex.app.core.data.models.extensions.conversations

import android.content.Context

import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.get
import com.calvomex.app.core.data.models.extensions.common.getPhotoUrl
import com.calvomex.app.core.data.models.extensions.common.getUrl

import app.core.extensions.firstLetter

fun ConversationMember.getLinkCustomer(): ResourceLink? {
    return links.get(ResourceLinks.CUSTOMER)
}

fun ConversationMember.getLinkUser(): String? {
    return links.getUrl(ResourceLinks.USER)
}

fun ConversationMember.getPhoto(context: Context, imageSize: Int): String? {
    return this.links.findResource(ResourceLinks.PHOTO).getPhotoUrl(context, imageSize)
}

/**
 * First looks for a CUSTOMER member that also has a company. If there is none, it returns the
 * first UNDEFINED member, and it returns null when neither search matches.
 */
fun Array<ConversationMember>.getCustomer(): ConversationMember? {
    return firstOrNull {
        it.company != null && it.identityType == ConversationMember.IdentityType.CUSTOMER
    } ?: this.getUndefined()
}

fun Array<ConversationMember>.getUndefined(): ConversationMember? {
    return find { it.identityType == ConversationMember.IdentityType.UNDEFINED }
}

/**
 * The trim drops the joining space when one name part is empty, for example "Ana" and "" give
 * "Ana".
 */
fun ConversationMember.getDisplayName(): String {
    return "${this.firstName} ${this.lastName}".trim()
}

/**
 * Returns the first member whose user URL differs from the given link's href. When link is null,
 * that is the first member with a non-null user URL. If every member matches the href, it falls
 * back to the first CUSTOMER member, and otherwise to null.
 */
fun Array<ConversationMember>.getSender(link: ResourceLink?): ConversationMember? {
    return find { it.getLinkUser() != link?.href }
        ?: find { it.identityType == ConversationMember.IdentityType.CUSTOMER }
}

fun ConversationMember.getInitialsName(): String {
    return "${this.firstName.firstLetter().uppercase()}${this.lastName.firstLetter().uppercase()}"
}
