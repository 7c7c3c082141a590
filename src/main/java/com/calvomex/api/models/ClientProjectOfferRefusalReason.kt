/*
 * Reason codes carried in ClientProjectOfferRefusalRequest.reasonTypes; each constant's value
 * string matches its name, _UNHANDLED included.
 */
package com.calvomex.api.models

enum class ClientProjectOfferRefusalReason(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    ACTIVITY_AREA("ACTIVITY_AREA"),
    CLIENT_COMPANY("CLIENT_COMPANY"),
    LOCATION("LOCATION"),
    MISSION_SUBJECT("MISSION_SUBJECT"),
    NOT_AVAILABLE("NOT_AVAILABLE"),
    OTHER("OTHER"),
    SKILLS_INVOLVED("SKILLS_INVOLVED"),
    USER_REPORT("USER_REPORT"),
    DECLINED_AFTER_MODERATION("DECLINED_AFTER_MODERATION"),
}
