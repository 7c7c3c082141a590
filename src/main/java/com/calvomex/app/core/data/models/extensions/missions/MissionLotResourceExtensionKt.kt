package com.calvomex.app.core.data.models.extensions.missions

import android.content.Context
import com.calvomex.api.models.missions.MissionLotResource
import com.calvomex.app.R.string as AppStrings
import unnamed.formatMonthName
import toDateMonthYY

/**
 * Returns a title; for the lot that completes the mission the text is different
 */
fun MissionLotResource.getTitleEditViewReport(context: Context): String{
    // Both titles are built from startDate via toDateMonthYY; only the completion lot gets the
    // extra wording.
    return if(!lastLotForMissionCompletion){
        startDate.toDateMonthYY()
    }else{
        context.getString(AppStrings.lot_report_completion_title, startDate.toDateMonthYY())
    }
}

/**
 * Returns a title to show in the view
 */
fun MissionLotResource.getTitleLotViewCard(context: Context): String {
    return if (!lastLotForMissionCompletion) {
        context.getString(AppStrings.lot_card_title, startDate.formatMonthName())
    } else {
        context.getString(AppStrings.lot_card_completion_title, startDate.formatMonthName())
    }
}

/**
 * Returns a label  used in the view
 */
fun MissionLotResource.getActionLabel(context: Context): String{
    // An already validated lot offers an update action; any other lot offers validation.
    return if(workAmountValidated)  context.getString(AppStrings.lot_btn_update_title) else context.getString(AppStrings.lot_btn_validate_title)
}

/**
 * Returns whether the lot is editable
 */
fun MissionLotResource.isEditable():Boolean{
    // Editable both after validation, for updates, and while validation is still possible.
    return workAmountValidated || canBeValidated
}
