package com.calvomex.features.mission.details

import com.calvomex.api.models.ResourceLink

/**
 * Runs the mission action and passes reloadMission as the callback for the resulting link.
 */
class RefreshMissionAction(private val activity: MissionDetailActivity): () -> Unit {

    override fun invoke() {
        activity.actionHelper.openMissionChoice(
                activity,
                activity.viewModel.getMission()
        ) { link: ResourceLink? ->
            activity.reloadMission(link)
        }
    }

}
