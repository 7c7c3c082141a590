/*
 * Lists conversation states; each value string matches its constant's name.
 */
package com.calvomex.api.models

enum class ConversationStatus(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    ACTIVE("ACTIVE"),
    ARCHIVED("ARCHIVED")
}
