/*
 * Invokes reloadMission on the activity with whatever link it receives, null included.
 */
package com.calvomex.features.mission.details

import com.calvomex.api.models.ResourceLink

class MissionRefreshReferenceJ(private val activity: MissionDetailActivity): (ResourceLink?) -> Unit {

    override fun invoke(link: ResourceLink?) {
        activity.reloadMission(link)
    }

}
