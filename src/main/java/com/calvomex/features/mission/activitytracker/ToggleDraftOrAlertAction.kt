/*
 * Leaves edit mode only when the total of hours is above zero; otherwise it shows the activity's
 * zero alert.
 */
package com.calvomex.features.mission.activitytracker

class ToggleDraftOrAlertAction(
    private val activity: DailyReportGranularActivity
) : () -> Unit {
    override fun invoke() {
        val vm = activity.viewModel
        if (vm.totalHours() > 0) {
            vm.disableEditMode()
        } else {
            activity.showZeroAlertDialog()
        }
    }
}
