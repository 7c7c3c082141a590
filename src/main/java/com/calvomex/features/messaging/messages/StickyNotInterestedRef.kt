/*
 * Hands the given resource to MessagesActivity.openQuickResponse. StickyExpandContent passes this
 * object as the second SendQuoteBannerView callback.
 */
package com.calvomex.features.messaging.messages

import com.calvomex.api.models.AppliedProjectWaitingForProposalResource

internal class StickyNotInterestedRef(private val receiver: MessagesActivity) :
    (AppliedProjectWaitingForProposalResource) -> Unit {
    override fun invoke(p1: AppliedProjectWaitingForProposalResource) {
        receiver.openQuickResponse(p1)
    }
}
