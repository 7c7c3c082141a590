/*
 * Confirms a preselection by having the view model fill in preselected hours.
 */
package com.calvomex.features.mission.activitytracker

class ConfirmAction(
    private val activity: DailyReportGranularActivity
) : () -> Unit {

    override fun invoke() {
        val vm = activity.viewModel
        vm.fillPreselectedHours()
    }
}
