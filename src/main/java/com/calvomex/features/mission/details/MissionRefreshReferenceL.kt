package com.calvomex.features.mission.details

import com.calvomex.api.models.ResourceLink

/**
 * Passes the nullable link straight on to reloadMission of the activity.
 */
class MissionRefreshReferenceL(private val activity: MissionDetailActivity): (ResourceLink?) -> Unit {

    override fun invoke(link: ResourceLink?) {
        activity.reloadMission(link)
    }

}
