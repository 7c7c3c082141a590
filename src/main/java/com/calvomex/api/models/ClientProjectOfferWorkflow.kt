/*
 * Workflow kinds held by ClientProjectOffer.workflow; value strings mirror constant names.
 */
package com.calvomex.api.models

enum class ClientProjectOfferWorkflow(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    CALL_FOR_TENDER("CALL_FOR_TENDER"),
    MODERATED("MODERATED"),
    MALT_EXEC("MALT_EXEC"),
    QUALIFIED("QUALIFIED"),
}
