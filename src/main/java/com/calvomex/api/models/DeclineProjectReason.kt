/*
 * Enumerates reasons for declining a project; each constant's value string equals its own name, so
 * value and name give the same text.
 */
package com.calvomex.api.models

enum class DeclineProjectReason(val value: String) {

    /**
     * Declared first, so _UNHANDLED has ordinal zero.
     */
    _UNHANDLED("_UNHANDLED"),
    CLIENT_CANCELLED("CLIENT_CANCELLED"),
    NOT_INTERESTED_BY_CONTENT("NOT_INTERESTED_BY_CONTENT"),
    NOT_AVAILABLE("NOT_AVAILABLE"),
    SPAM("SPAM"),
    NOT_THE_RIGHT_ONE("NOT_THE_RIGHT_ONE"),
    NOT_INTERESTED_BY_TERMS("NOT_INTERESTED_BY_TERMS"),
    INTERESTED("INTERESTED"),
    BUSINESS_TRANSFER("BUSINESS_TRANSFER"),
    NO_LONGER_RELEVANT("NO_LONGER_RELEVANT"),

}
