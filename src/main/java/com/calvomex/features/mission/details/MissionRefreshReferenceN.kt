package com.calvomex.features.mission.details

import com.calvomex.api.models.ResourceLink

/**
 * Adapts reloadMission to a function type and forwards a null link too.
 */
class MissionRefreshReferenceN(private val activity: MissionDetailActivity): (ResourceLink?) -> Unit {

    override fun invoke(link: ResourceLink?) {
        activity.reloadMission(link)
    }

}
