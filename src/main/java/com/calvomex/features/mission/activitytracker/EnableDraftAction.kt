package com.calvomex.features.mission.activitytracker

class EnableDraftAction(
    private val activity: DailyReportGranularActivity
) : () -> Unit {
    override fun invoke() {
        // Enters editing; ToggleDraftOrAlertAction is the path that leaves it.
        DailyReportGranularActivity.getViewModelOf(activity).setEditing(true)
    }
}
