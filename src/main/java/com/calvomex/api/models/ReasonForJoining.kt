/*
 * Enumerates the reasons for joining; each constant's value string equals its own name.
 */
package com.calvomex.api.models

enum class ReasonForJoining(val value: kotlin.String) {
    _UNHANDLED("_UNHANDLED"), 
    TO_BECOME_FREELANCER("TO_BECOME_FREELANCER"), 
    FIND_MISSIONS("FIND_MISSIONS"), 
    CENTRALIZE_MISSIONS("CENTRALIZE_MISSIONS"), 
    CURIOSITY("CURIOSITY");
}
