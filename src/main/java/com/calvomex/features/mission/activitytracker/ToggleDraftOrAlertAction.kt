package com.calvomex.features.mission.activitytracker

class ToggleDraftOrAlertAction(
    private val activity: DailyReportGranularActivity
) : () -> Unit {
    override fun invoke() {
        val vm = DailyReportGranularActivity.getViewModelOf(activity)
        // Leaving editing needs a positive total; zero or less shows the alert instead.
        if (vm.totalValue > 0) {
            vm.setEditing(false)
        } else {
            DailyReportGranularActivity.showZeroAlertDialogOf(activity)
        }
    }
}
