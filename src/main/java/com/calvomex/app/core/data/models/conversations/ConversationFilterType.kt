/*
 * Two conversation filter values: activated or archived.
 */
package com.calvomex.app.core.data.models.conversations

enum class ConversationFilterType {
    ACTIVATED,
    ARCHIVED,
}
