/*
 * Packs the flat duration and location fields of a MaltPlus project message into the shared
 * ClientProjectDuration and ClientProjectLocationDetails types, building a new object on every
 * call.
 */
package com.calvomex.app.core.data.models.extensions.conversations

import com.calvomex.api.models.ClientProjectDuration
import com.calvomex.api.models.ClientProjectLocationDetails
import com.calvomex.api.models.MaltPlusProjectConversationMessage

fun MaltPlusProjectConversationMessage.getDuration(): ClientProjectDuration {
    return ClientProjectDuration(this.durationUnit, this.durationValue, this.durationFixed)
}

fun MaltPlusProjectConversationMessage.getLocationDetails(): ClientProjectLocationDetails {
    return ClientProjectLocationDetails(this.location, this.numberOfAllowedRemoteDays)
}
