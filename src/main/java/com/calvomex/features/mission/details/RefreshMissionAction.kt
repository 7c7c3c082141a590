package com.calvomex.features.mission.details

import com.calvomex.api.models.ResourceLink

/**
 * Runs the mission action and passes onMissionRefresh as the callback for the resulting link.
 */
class RefreshMissionAction(private val activity: MissionDetailActivity): () -> Unit {

    override fun invoke() {
        activity.actionHelper.execute(
                activity.activityContext,
                activity.viewModel.mission
        ) { link: ResourceLink? ->
            activity.onMissionRefresh(link)
        }
    }

}
