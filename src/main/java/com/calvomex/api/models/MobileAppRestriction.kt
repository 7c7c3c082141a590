/*
 * Lists mobile app restriction states; each value string repeats its entry name, including
 * _UNHANDLED.
 */
package com.calvomex.api.models

enum class MobileAppRestriction (val value: String) {
    `_UNHANDLED`("_UNHANDLED"),
    NONE("NONE"),
    FULL("FULL"),
    PENDING_SIGNUP_COMPLETION("PENDING_SIGNUP_COMPLETION"),
    WAITING_ROOM("WAITING_ROOM"),
    CLIENT("CLIENT"),
    PENDING_SIGNUP("PENDING_SIGNUP"),
}
