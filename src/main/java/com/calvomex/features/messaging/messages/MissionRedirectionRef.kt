/*
 * Opens the clicked ResourceLink through MessagesActivity.openResourceLink, unchanged.
 */
package com.calvomex.features.messaging.messages

import com.calvomex.api.models.ResourceLink

internal class MissionRedirectionRef(private val receiver: MessagesActivity) : (ResourceLink) -> Unit {
    override fun invoke(p1: ResourceLink) {
        receiver.openResourceLink(p1)
    }
}
