/*
 * Lists conversation kinds; each value string matches its constant's name.
 */
package com.calvomex.api.models

enum class ConversationType(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    MESSAGES("MESSAGES"),
    CLIENT_PROJECT_OFFER("CLIENT_PROJECT_OFFER")
}
