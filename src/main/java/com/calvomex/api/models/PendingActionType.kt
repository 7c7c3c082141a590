/*
 * Lists kinds of pending action, each with a value string identical to its constant name, as
 * passed to AbstractPendingAction by its subclasses.
 */
package com.calvomex.api.models

enum class PendingActionType(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    PROJECT_WAITING_FOR_APPLICATION_OR_REFUSAL("PROJECT_WAITING_FOR_APPLICATION_OR_REFUSAL"),
    PROJECT_WAITING_FOR_CLIENT_ANSWER("PROJECT_WAITING_FOR_CLIENT_ANSWER"),
    APPLIED_PROJECT_WAITING_FOR_PROPOSAL("APPLIED_PROJECT_WAITING_FOR_PROPOSAL"),
    ACCEPTED_PROJECT("ACCEPTED_PROJECT"),
    DECLINED_PROJECT("DECLINED_PROJECT");
}
