/*
 * Shows a compose dialog asking to clear the mission lot, with cancel and yes labels, and gives it
 * a callback that resets the view model's entries.
 */
package com.calvomex.features.mission.activitytracker

import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import com.calvomex.app.R

class ClearMissionLotDialog(
    private val activity: DailyReportGranularActivity
) : () -> Unit {
    override fun invoke() {
        val fragment = ComposeDialog(
            activity.getString(R.string.mission_lot_clear_alert_title),
            activity.getString(R.string.mission_lot_clear_alert_description),
            activity.getString(R.string.common_cancel),
            activity.getString(R.string.common_yes),
            {
                activity.viewModel.resetEntries()
            }
        )
        // The dialog is shown on the activity's fragment manager under its own tag.
        fragment.show(activity.supportFragmentManager, fragment.tag)
    }
}
