/*
 * Forwards a ResourceLink, which may be null, to MessagesActivity.onQuotationCheckListDismiss
 * without checking it.
 */
package com.calvomex.features.messaging.messages

import com.calvomex.api.models.ResourceLink

internal class QuotationCheckListDismissRef(private val receiver: MessagesActivity) :
    (ResourceLink?) -> Unit {
    override fun invoke(p1: ResourceLink?) {
        receiver.onQuotationCheckListDismiss(p1)
    }
}
