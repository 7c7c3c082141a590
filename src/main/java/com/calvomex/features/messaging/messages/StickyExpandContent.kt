/*
 * Composes a SendQuoteBannerView for one applied project resource. Its first callback goes to
 * openQuotationCheckList on the activity and its second to openQuickResponse. renderStickyExpand
 * must be called from composable code.
 */
package com.calvomex.features.messaging.messages

import androidx.compose.runtime.Composable
import com.calvomex.api.models.AppliedProjectWaitingForProposalResource
import features.messaging.bottomsheet.SendQuoteBannerView

internal class StickyExpandContent(
    private val resource: AppliedProjectWaitingForProposalResource,
    private val activity: MessagesActivity
) {

    @Composable
    fun renderStickyExpand() {
        SendQuoteBannerView(
            resource,
            StickyCreateOrUpdateDraftRef(activity),
            StickyNotInterestedRef(activity)
        )
    }
}
