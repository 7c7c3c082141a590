/*
 * Implements the applied-action callback by handing each selected
 * AppliedProjectWaitingForProposalResource to MessagesActivity.onStickyExpandClick.
 */
package com.calvomex.features.messaging.messages

import com.calvomex.api.models.AppliedProjectWaitingForProposalResource

internal class AppliedActionSelectHandler(private val activity: MessagesActivity) : (AppliedProjectWaitingForProposalResource) -> Unit {
    override fun invoke(p1: AppliedProjectWaitingForProposalResource) {
        activity.onStickyExpandClick(p1)
    }
}
