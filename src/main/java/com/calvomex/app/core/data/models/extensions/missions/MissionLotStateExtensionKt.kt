/*
 * Maps each MissionLotState to its localized display label through an exhaustive when with no else
 * branch. A state added to the enum would therefore stop this from compiling until it is handled
 * here.
 */
package com.calvomex.app.core.data.models.extensions.missions

import android.content.Context
import com.calvomex.api.models.missions.MissionLotState
import com.calvomex.app.R.string as AppStrings

/**
 * This function retrieves the appropriate label for a mission lot state.
 * The label provided is dependent on the current state value.
*/
fun MissionLotState.getLabel(context: Context): String {
    return when (this) {
        MissionLotState.IN_PROGRESS -> context.getString(AppStrings.mission_lot_state_in_progress)
        MissionLotState.AWAITING_VALIDATION -> context.getString(AppStrings.mission_lot_state_awaiting_validation)
        MissionLotState.AWAITING_PAYMENT -> context.getString(AppStrings.mission_lot_state_awaiting_payment)
        MissionLotState.AWAITING_APPRAISAL -> context.getString(AppStrings.mission_lot_state_awaiting_appraisal)
        MissionLotState.AWAITING_APPRAISAL_FROM_CLIENT -> context.getString(AppStrings.mission_lot_state_awaiting_appraisal_from_client)
        MissionLotState.PAID -> context.getString(AppStrings.mission_lot_state_paid)
        MissionLotState._UNHANDLED -> context.getString(AppStrings.common_unhandled)
        MissionLotState.ZERO_WORK -> context.getString(AppStrings.mission_lot_state_zero_work)
        // CANCELLED uses the same common_unhandled string as _UNHANDLED.
        MissionLotState.CANCELLED -> context.getString(AppStrings.common_unhandled)
    }
}
