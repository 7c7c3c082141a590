/*
 * Wraps a single action identifier in a Serializable data class, so two actions with the same
 * identifier compare equal.
 */
package com.calvomex.api.models

import java.io.Serializable

data class MissionItemAction(val actionId: ActionId) : Serializable {

    /**
     * Each constant's value equals its own name, so CANCEL_PROPOSAL maps to "CANCEL_PROPOSAL".
     * _UNHANDLED comes first, with ordinal 0. ASK_FOR_COST_PLUS_MISSION_COMPLETION sits last,
     * outside the alphabetical order of the others, which leaves the earlier ordinals unchanged.
     */
    enum class ActionId(val value: String) {
        _UNHANDLED("_UNHANDLED"),

        ASK_FOR_FREELANCE_APPRAISAL("ASK_FOR_FREELANCE_APPRAISAL"),

        CANCEL_PROPOSAL("CANCEL_PROPOSAL"),

        DECLARE_WORK_DONE_FOR_LAST_LOT("DECLARE_WORK_DONE_FOR_LAST_LOT"),

        DECLARE_WORK_DONE_FOR_PREVIOUS_LOT("DECLARE_WORK_DONE_FOR_PREVIOUS_LOT"),

        DELETE_DRAFT("DELETE_DRAFT"),

        ESTIMATE_WORK_DONE_FOR_CURRENT_LOT("ESTIMATE_WORK_DONE_FOR_CURRENT_LOT"),

        LET_CLIENT_APPRAISAL("LET_CLIENT_APPRAISAL"),

        REQUEST_FIXED_PRICE_MISSION_COMPLETION("REQUEST_FIXED_PRICE_MISSION_COMPLETION"),

        UPDATE_DRAFT("UPDATE_DRAFT"),

        UPDATE_OR_CANCEL_AMENDMENT_PROPOSAL("UPDATE_OR_CANCEL_AMENDMENT_PROPOSAL"),

        UPDATE_PROPOSAL("UPDATE_PROPOSAL"),

        UPDATE_WORK_DONE_FOR_CURRENT_LOT("UPDATE_WORK_DONE_FOR_CURRENT_LOT"),

        UPDATE_WORK_DONE_FOR_LAST_LOT("UPDATE_WORK_DONE_FOR_LAST_LOT"),

        ASK_FOR_COST_PLUS_MISSION_COMPLETION("ASK_FOR_COST_PLUS_MISSION_COMPLETION");
    }
}
