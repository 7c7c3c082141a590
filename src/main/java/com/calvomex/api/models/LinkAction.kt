/*
 * Enum naming three link actions: HREF, WEBVIEW and ACTIVITY.
 */
package com.calvomex.api.models

enum class LinkAction {
    HREF,
    WEBVIEW,
    ACTIVITY
}
