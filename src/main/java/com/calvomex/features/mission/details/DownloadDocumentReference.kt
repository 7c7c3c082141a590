/*
 * Adapts the activity's document download to a two-argument function, passing the string and
 * resource link through unchanged.
 */
package com.calvomex.features.mission.details

import com.calvomex.api.models.ResourceLink

class DownloadDocumentReference(private val activity: MissionDetailActivity):
    Function2<String, ResourceLink, Unit> {
    override fun invoke(str: String, resource: ResourceLink) {
        activity.onDownloadDocument(str, resource)
    }
}
