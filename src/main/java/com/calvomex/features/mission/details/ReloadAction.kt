/*
 * When invoked, asks the activity's view model to complete the mission.
 */
package com.calvomex.features.mission.details

class ReloadAction(private val activity: MissionDetailActivity): () -> Unit {
    override fun invoke() {
        activity.viewModel.completeMission()
    }

}
