/*
 * Backs the settings screen: builds the list of setting rows from the session profile, invitation
 * summary and admin status, and performs the side effects rows trigger. Link-based rows are
 * resolved by loadWebview, which fetches the webview resource on the injected dispatcher and
 * reports failures through the inherited failure state. The contact row uses buildMailto, and
 * disconnect unregisters the push token, when there is one, before clearing the session.
 */
package com.calvomex.features.profile.settings

import admin.AdminService
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.drawable as Drawables
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.Profile
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.WebView
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.linkTerms
import com.calvomex.app.core.data.models.extensions.profile.getLinkWebviewAccountSettings
import com.calvomex.app.core.data.models.extensions.profile.getLinkWebviewCompanyParams
import com.calvomex.app.core.data.models.extensions.profile.getLinkWebviewNotificationsPrefs
import com.calvomex.features.profile.settings.SettingItem.SettingSection
import email.EmailService
import app.core.extensions.getAppVersion
import features.invitations.InvitationSummaryHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.pushnotification.repository.PushNotificationRepository
import session.AppSessionManager
import timber.log.Timber
import app.webview.WebviewRepository

/**
 * The injected dispatcher is used only for loadWebview; disconnect launches on its own scope.
 */
class SettingsViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val webviewRepository: WebviewRepository,
    private val appSessionManager: AppSessionManager,
    private val invitationsManager: InvitationSummaryHolder,
    private val emailService: EmailService,
    private val pushNotificationRepository: PushNotificationRepository,
    private val adminService: AdminService
) : ErrorHandlingViewModel() {
    /**
     * With a token, clearing waits for the coroutine; with null, the session is cleared
     * synchronously on the calling thread.
     */
    fun disconnect(pushToken: String?) {
        pushToken?.let { token ->
            Timber.i("Disconnect with pushtoken")
            // Independent scope, not tied to the view model's lifecycle
            CoroutineScope(SupervisorJob()).launch {
                // clearSession runs only after unregisterToken returns, so if unregistering
                // throws, the session is not cleared by this path.
                pushNotificationRepository.unregisterToken(token)
                appSessionManager.clearSession()
            }
        } ?: run {
            Timber.i("Disconnect without pushtoken")
            appSessionManager.clearSession()
        }
    }

    /**
     * The mail body builder receives the installed app version read from the context.
     */
    fun buildMailto(context: Context): String {
        return emailService.buildMailto(context, context.getAppVersion())
    }

    /**
     * Reads the current profile from the session manager on each call, so every call returns a
     * freshly built list reflecting the latest profile, invitation summary and admin state.
     */
    fun getSettingItems(): List<SettingItem> {
        return buildSettingItems(appSessionManager.profile)
    }

    /**
     * Produces eight rows always, plus one for invitations and one for admin when they apply, so
     * between eight and ten in total. Rows are appended in display order, grouped by section,
     * except the admin row.
     */
    fun buildSettingItems(profile: Profile): List<SettingItem> {
        return mutableListOf<SettingItem>().apply {
            add(
                SettingItem(
                    SettingSection.ACCOUNT,
                    AppStrings.settingsNotifications,
                    Drawables.icNotifications,
                    SettingItem.SettingAction.WEBVIEW,
                    profile.getLinkWebviewNotificationsPrefs()
                )
            )
            // Kept in a local so the admin row can reuse the same account icon.
            val icon = Drawables.icAccount
            add(
                SettingItem(
                    SettingSection.ACCOUNT,
                    AppStrings.settingsAccount,
                    icon,
                    SettingItem.SettingAction.WEBVIEW,
                    profile.getLinkWebviewAccountSettings()
                )
            )
            add(
                SettingItem(
                    SettingSection.ACCOUNT,
                    AppStrings.settingsCompany,
                    Drawables.icCompany,
                    SettingItem.SettingAction.WEBVIEW,
                    profile.getLinkWebviewCompanyParams()
                )
            )
            // The invitations row exists only while an invitation summary is held; it carries no
            // link because its action is handled without a webview.
            invitationsManager.summary?.let {
                add(
                    SettingItem(
                        SettingSection.ACCOUNT,
                        AppStrings.settingsInvitations,
                        Drawables.icInvitations,
                        SettingItem.SettingAction.INVITATIONS
                    )
                )
            }
            // Delete, FAQ, contact and privacy rows carry no link; their actions are resolved by
            // the click handler, not by loadWebview.
            add(
                SettingItem(
                    SettingSection.ACCOUNT,
                    AppStrings.settingsDeleteAccount,
                    Drawables.icDeleteAccount,
                    SettingItem.SettingAction.DELETE_ACCOUNT
                )
            )

            // Help and legal rows follow the account rows, matching the order of the sections.
            add(
                SettingItem(
                    SettingSection.HELP,
                    AppStrings.settingsFaq,
                    Drawables.icFaq,
                    SettingItem.SettingAction.FAQ,
                )
            )

            add(
                SettingItem(
                    SettingSection.HELP,
                    AppStrings.settingsContact,
                    Drawables.icContact,
                    SettingItem.SettingAction.MAILTO
                )
            )

            // Unlike the profile-based account links, the terms link comes from the session's
            // shared resource.
            add(
                SettingItem(
                    SettingSection.LEGAL,
                    AppStrings.settingsTerms,
                    Drawables.icTerms,
                    SettingItem.SettingAction.WEBVIEW,
                    appSessionManager.resource.linkTerms
                )
            )

            add(
                SettingItem(
                    SettingSection.LEGAL,
                    AppStrings.settingsPrivacy,
                    Drawables.icPrivacy,
                    SettingItem.SettingAction.PRIVACY
                )
            )

            // The admin row is appended last, after the legal rows, even though its section is
            // ACCOUNT.
            if (adminService.isAdmin()) {
                add(
                    SettingItem(
                        SettingSection.ACCOUNT,
                        AppStrings.settingsAdmin,
                        icon,
                        SettingItem.SettingAction.ADMIN
                    )
                )
            }
        }
    }

    /**
     * Runs on the view model scope, so the request is cancelled when the view model is cleared.
     */
    fun loadWebview(link: ResourceLink) {
        viewModelScope.launch(dispatcher) {
            val request = webviewRepository.getWebview(link)
            if (request.isSuccessStatus) {
                errorMessage.value = request.data!!.links
                    .findResource(ResourceLinks.WEB_VIEW_AUTHENTICATED_EXTERNAL_URL)?.href
            } else {
                // Wraps the unsuccessful request in a Failure carrying the generic webview error
                // string, which the inherited error handling then exposes.
                failure.value = Failure(request).apply { withCustomErrorMessage(AppStrings.webviewError) }
            }
        }
    }
}
