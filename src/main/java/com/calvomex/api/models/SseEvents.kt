/*
 * Five event name constants, each value string equal to its name; unlike sibling enums, there is
 * no _UNHANDLED entry.
 */
package com.calvomex.api.models

enum class SseEvents(val value: String) {

    NEW_MESSAGE("NEW_MESSAGE"),

    NEW_CONVERSATION("NEW_CONVERSATION"),

    NEW_CLIENT_PROJECT_OFFER("NEW_CLIENT_PROJECT_OFFER"),

    CLIENT_PROJECT_OFFER_UPDATED("CLIENT_PROJECT_OFFER_UPDATED"),

    UNKNOWN("UNKNOWN")
}
