/*
 * Contract for system messages in a conversation: a string resource, a styled full text and a
 * plain summary.
 */
package com.calvomex.app.core.data.models.conversations

import android.content.Context
import android.text.Spanned

import androidx.annotation.StringRes

import app.core.extensions.getAccentColorHex

interface BasicSystemMessage {
    @StringRes fun getResourceString(): Int

    fun getFullMessage(context: Context): Spanned

    fun getSummary(context: Context): String

    /**
     * Passes hasLink straight to the accent colour lookup.
     */
    fun getColorLink(context: Context, hasLink: Boolean): String {
        return context.getAccentColorHex(hasLink)
    }
}
