/*
 * Supplies the preview text for structured application messages, which Conversation.getSummary
 * uses.
 */
package com.calvomex.app.core.data.models.extensions.conversations

import com.calvomex.api.models.ProjectStructuredApplicationMessage

fun ProjectStructuredApplicationMessage.getSummary(): String {
    return content
}
