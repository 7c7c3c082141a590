/*
 * Builds localized one-line texts for a regular message: a sensitive-content warning, and a
 * preview summary.
 */
package com.calvomex.app.core.data.models.extensions.conversations

import android.content.Context

import com.calvomex.api.models.RegularConversationMessage

import com.calvomex.app.R.string as AppStrings

internal fun RegularConversationMessage.getOptionalMessageForSensitiveContent(
    context: Context,
    hasSensitiveContent: Boolean
): String {
    // Both variants start with the warning text followed by a space. Without sensitive content,
    // the sender notice is formatted with the sender's first name, or an empty name when there is
    // no sender.
    return if (hasSensitiveContent) {
        "${context.getString(AppStrings.sensitiveContentWarning)} ${context.getString(AppStrings.sensitiveContentNotice)}"
    } else {
        "${context.getString(AppStrings.sensitiveContentWarning)} ${
            context.getString(
                AppStrings.sensitiveContentSenderNotice,
                sender?.firstName ?: ""
            )
        }"
    }.toString()
}

internal fun RegularConversationMessage.getSummary(context: Context): String {
    var summary = this.content

    val resources = this.attachments
    // The first attachment's name replaces the summary only when the text content is empty and at
    // least one attachment exists. Otherwise the content is returned, even if it is empty.
    if (resources != null && summary.isEmpty() && resources.isNotEmpty()) {
        summary = context.getString(AppStrings.messageSummaryAttachment, resources.first().name)
    }

    return summary
}
