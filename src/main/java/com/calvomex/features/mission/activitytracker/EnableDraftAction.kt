/*
 * Switches the view model into edit mode, where grid taps preselect days.
 */
package com.calvomex.features.mission.activitytracker

class EnableDraftAction(
    private val activity: DailyReportGranularActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.enableEditMode()
    }
}
