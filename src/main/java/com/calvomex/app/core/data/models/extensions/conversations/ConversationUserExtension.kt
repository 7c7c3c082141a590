/*
 * Joins a conversation user's first and last name, trimming surrounding spaces.
 */
package com.calvomex.app.core.data.models.extensions.conversations

import com.calvomex.api.models.ConversationUser

fun ConversationUser.getDisplayName(): String {
    return "${this.firstName} ${this.lastName}".trim()
}
