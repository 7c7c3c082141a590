/*
 * Request payload pairing message text with an array of attachment requests.
 */
package com.calvomex.api.models

data class SendMessageRequest(
        val content: String,
        val attachments: Array<AttachmentRequest>
) : ApiRequest
