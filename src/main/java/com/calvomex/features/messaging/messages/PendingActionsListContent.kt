/*
 * Renders a StickyProposalQuoteBannerView for the applied actions given at construction. A
 * selection goes through AppliedActionSelectHandler to MessagesActivity.onStickyExpandClick. Call
 * renderPendingActions only from composable code.
 */
package com.calvomex.features.messaging.messages

import androidx.compose.runtime.Composable
import com.calvomex.api.models.AppliedProjectWaitingForProposalResource
import belnerio.StickyProposalQuoteBannerView

internal class PendingActionsListContent(
    private val appliedActions: List<AppliedProjectWaitingForProposalResource>,
    private val activity: MessagesActivity
) {

    @Composable
    fun renderPendingActions() {
        StickyProposalQuoteBannerView(
            appliedActions,
            AppliedActionSelectHandler(activity)
        )
    }
}
