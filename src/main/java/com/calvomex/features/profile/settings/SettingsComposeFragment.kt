/*
 * Shows the settings screen as a full-height bottom sheet built with Jetpack Compose: one block of
 * setting items per section, a logout link, and a close button pinned in a footer. Each item click
 * goes through onItemSettingClicked, which hands off to the navigator, a browser URL, an email
 * intent or the view model. onCreateView starts an asynchronous push-token request and stores the
 * result in a field, which the logout confirmation later passes to the view model's disconnect.
 * Click handlers and child views use the context captured in onAttach.
 */
package com.calvomex.features.profile.settings

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import ui.components.ErrorBanner
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.messaging.FirebaseMessaging
import com.calvomex.common.ui.components.compose.bottomsheet.FullBottomSheetDialogComposeFragment
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import com.calvomex.app.R
import de.cketti.mailto.EmailIntentBuilder
import app.ui.DialogButton
import app.ui.TextStyles
import app.ui.JoyButtonStyle.Factory.ButtonStyle
import app.core.extensions.copyToClipboard
import app.core.extensions.openUrl
import footer.BottomContainer
import features.invitations.InvitationSummaryHolder
import app.navigation2.ExperienceNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppTheme

class SettingsComposeFragment : FullBottomSheetDialogComposeFragment() {

    private val invitationState: InvitationSummaryHolder by inject()
    private val viewModel: SettingsViewModel by viewModel()
    private val navigator: ExperienceNavigator by inject()

    /**
     * Stays null until the token task succeeds, and remains null if it fails, so logout can pass
     * null.
     */
    private var pushToken: String? = null

    /**
     * Assigned in onAttach; reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragmentContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                setupBottomSheet(bottomSheet)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        // The token is requested only while an activity is attached, and the result arrives later.
        // If logout is confirmed before the task completes, disconnect receives null.
        activity?.let {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    pushToken = task.result
                }
            }
        }

        observeToastMessages()
        return ComposeView(requireContext()).apply {
            setContent {
                val scrollState = rememberScrollState()
                AppTheme {
                    // The nested-scroll interop connection lets the inner scrolling column
                    // cooperate with the bottom sheet's drag behaviour.
                    Column(modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())) {
                        // weight(1f) gives the scrolling content all the height left over after
                        // the footer, so the close button stays at the bottom.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .weight(1f)
                                .verticalScroll(scrollState)
                                .padding(vertical = dimensionResource(R.dimen.default_padding))
                        ) {
                            // Sections are drawn in enum declaration order, each with the items
                            // whose section matches. A section with no items still gets a block
                            // with an empty list. Only index 0 has no top gap, so three sections
                            // get 0, 24 and 24 dp.
                            SettingItem.SettingSection.values().forEachIndexed { index, section ->
                                SettingBlockView(
                                    fragmentContext,
                                    section,
                                    viewModel.getSettingItems().filter { it.section == section }.toList(),
                                    Modifier.padding(top = (if (index > 0) 24 else 0).dp),
                                    this@SettingsComposeFragment::onItemSettingClicked
                                )
                            }
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 24.dp, bottom = 8.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                // Tapping logout only opens a confirmation; disconnecting happens
                                // in that dialog's OK callback.
                                ClickableText(
                                    text = AnnotatedString(stringResource(R.string.settings_logout)),
                                    style = TextStyles.body().copy(color = colorResource(R.color.logout_text)),
                                    onClick = { showLogoutDialog() }
                                )
                            }
                        }
                        BottomContainer(Modifier.background(colorResource(R.color.footer_background))) {
                            // The close button dismisses the whole sheet.
                            DialogButton(
                                getString(R.string.common_close),
                                ButtonStyle.secondary(),
                                Modifier.fillMaxWidth(),
                                { dismiss() },
                                contentPadding = PaddingValues(dimensionResource(R.dimen.default_padding))
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Actions not listed fall into the else branch and do nothing. A WEBVIEW item with a null link
     * is also ignored.
     */
    private fun onItemSettingClicked(item: SettingItem) {
        when (item.action) {
            SettingItem.SettingAction.ADMIN -> {
                navigator.closeExperienceScreen(fragmentContext)
            }
            SettingItem.SettingAction.MAILTO -> openContactEmail()
            SettingItem.SettingAction.PRIVACY -> {
                val url = fragmentContext.getString(R.string.profile_freelancer_privacy_url)
                fragmentContext.openUrl(url)
            }
            SettingItem.SettingAction.WEBVIEW -> {
                item.link?.let { viewModel.loadWebview(it) }
            }
            SettingItem.SettingAction.INVITATIONS -> showInvitations()
            SettingItem.SettingAction.DELETE_ACCOUNT -> {
                navigator.openExperienceList(fragmentContext)
            }
            SettingItem.SettingAction.FAQ -> {
                val url = fragmentContext.getString(R.string.infos_faq_url)
                fragmentContext.openUrl(url)
            }
            else -> Unit
        }
    }

    /**
     * The observer is tied to the fragment's lifecycle. Each emitted value is opened as a URL, and
     * nothing happens if the fragment has no context at that moment.
     */
    private fun observeToastMessages() {
        viewModel.errorMessage.observe(this) {
            context?.openUrl(url = it)
        }
    }

    /**
     * start() reports whether an email activity could be launched. The body text comes from the
     * view model's buildMailto.
     */
    private fun openContactEmail() {
        // Without a mail app, the address is copied to the clipboard instead
        if (!EmailIntentBuilder.from(fragmentContext)
                .to(getString(R.string.mail_contact_recipient))
                .subject(getString(R.string.mail_contact_subject))
                .body(viewModel.buildMailto(fragmentContext))
                .start()
        ) {
            val email = getString(R.string.mail_contact_recipient)
            fragmentContext.copyToClipboard(text = email)
            // The banner is attached to the hosting activity's window, so requireActivity throws
            // if the fragment is detached.
            val errorBanner = ErrorBanner(
                context = fragmentContext,
                window = requireActivity().window,
                content = getString(R.string.profile_status_email_in_pasteboard)
            )
            errorBanner.showWithColor()
        }
    }

    /**
     * The confirmation reads pushToken when OK is pressed, not when the dialog is created, so a
     * token that arrives in between is still used.
     */
    private fun showLogoutDialog() {
        val popUp = ComposeDialog(
            title = getString(com.calvomex.app.R.string.logout_title),
            description = getString(com.calvomex.app.R.string.logout_content),
            titleCancel = getString(com.calvomex.app.R.string.common_cancel),
            titleOk = getString(com.calvomex.app.R.string.logout_validate),
            onOk = { viewModel.disconnect(pushToken) }
        )
        // The dialog is shown through the parent fragment manager, using its own tag.
        popUp.show(parentFragmentManager, popUp.tag)
    }

    private fun showInvitations() {
        // Without a cached invitation summary the click does nothing; otherwise the navigator
        // opens that summary.
        val invitationSummary = invitationState.summary ?: return
        navigator.openInvitationSummary(fragmentContext, invitationSummary)
    }

    companion object
}
