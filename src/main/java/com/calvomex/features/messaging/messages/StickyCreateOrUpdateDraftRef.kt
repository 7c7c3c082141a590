/*
 * Hands the given resource to MessagesActivity.openQuotationCheckList. StickyExpandContent passes
 * this object as the first SendQuoteBannerView callback.
 */
package com.calvomex.features.messaging.messages

import com.calvomex.api.models.AppliedProjectWaitingForProposalResource

internal class StickyCreateOrUpdateDraftRef(private val receiver: MessagesActivity) :
    (AppliedProjectWaitingForProposalResource) -> Unit {
    override fun invoke(p1: AppliedProjectWaitingForProposalResource) {
        receiver.openQuotationCheckList(p1)
    }
}
