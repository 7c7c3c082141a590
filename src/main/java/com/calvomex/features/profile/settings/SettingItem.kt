/*
 * Immutable description of one settings row: its section, title and icon as string and drawable
 * resource ids, the action a click triggers, and an optional link for link-based actions.
 */
package com.calvomex.features.profile.settings

import com.calvomex.api.models.ResourceLink

class SettingItem(
    val section: SettingSection,
    val title: Int,
    val icon: Int,
    val action: SettingAction,
    val link: ResourceLink? = null

) {
    enum class SettingSection {
        ACCOUNT,
        HELP,
        LEGAL
    }

    enum class SettingAction {
        WEBVIEW,
        MAILTO,
        PRIVACY,
        ADMIN,
        INVITATIONS,
        DELETE_ACCOUNT,
        FAQ
    }
}
