/*
 * Clears the view model's entries directly, without the confirmation dialog that
 * ClearMissionLotDialog shows.
 */
package com.calvomex.features.mission.activitytracker

class ResetViewModelAction(
    private val activity: DailyReportGranularActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.resetEntries()
    }
}
