/*
 * Lets reloadMission be passed as a callback, handing each link, possibly null, to the activity.
 */
package com.calvomex.features.mission.details

import com.calvomex.api.models.ResourceLink

class MissionRefreshReferenceM(private val activity: MissionDetailActivity): (ResourceLink?) -> Unit {

    override fun invoke(link: ResourceLink?) {
        activity.reloadMission(link)
    }

}
