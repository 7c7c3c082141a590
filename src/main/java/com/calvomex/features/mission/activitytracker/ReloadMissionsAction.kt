/*
 * Reloads missions through the activity's companion helper, passing in the wrapped activity.
 */
package com.calvomex.features.mission.activitytracker

class ReloadMissionsAction(
    private val activity: DailyReportGranularActivity
) : () -> Unit {
    override fun invoke() {
        DailyReportGranularActivity.reloadMissions(activity)
    }
}
