/*
 * Gets the activity's view model through the companion getViewModelOf helper and runs its
 * handleAction.
 */
package com.calvomex.features.mission.activitytracker

class ViewModelActionHandler(
    private val activity: DailyReportGranularActivity
) : () -> Unit {
    override fun invoke() {
        DailyReportGranularActivity.getViewModelOf(activity).handleAction()
    }
}
