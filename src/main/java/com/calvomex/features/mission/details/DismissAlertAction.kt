/*
 * When invoked, confirms through the activity's view model that pending modifications are
 * cancelled.
 */
package com.calvomex.features.mission.details

class DismissAlertAction(private val activity: MissionDetailActivity): () -> Unit {
    override fun invoke() {
        activity.viewModel.onCancelModificationsConfirmed()
    }

}
