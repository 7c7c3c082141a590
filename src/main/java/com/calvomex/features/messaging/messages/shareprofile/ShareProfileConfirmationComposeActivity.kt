/*
 * Shows a confirmation screen for sharing one freelancer profile in a conversation, and reports
 * the outcome back to the screen that started it. newIntent packs a conversation, project id,
 * profile and tracking properties as extras. handleIntent reads them back, hands them to the view
 * model and builds the Compose UI. The UI reads the view model's share, sharing and message state.
 * Observers registered in setupObservers and setupViews turn the view model's failure, success and
 * cancel events into an error banner or an activity result followed by finish.
 */
package com.calvomex.features.messaging.messages.shareprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp

import banner.Banner
import banner.BannerModel
import banner.BannerType

import common.ui.base.BaseActivity

import com.calvomex.api.models.Conversation
import com.calvomex.api.models.SearchFreelance

import footer.BottomContainer

import app.ui.DialogButton
import app.ui.EditTextJoy
import app.ui.JoyButtonStyle.Factory.ButtonStyle
import app.ui.TextStyles

import ui.components.ErrorBanner

import app.card.FreelancerCardView

import helper.ShareHelper

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import com.calvomex.app.R

import scaffold.ScreenScaffold

import session.AppSessionManager as ProfileSession

import app.core.extensions.applyStatusBarColor

import unnamed.setThemedContent

import features.messaging.shareprofile.ShareProfileConfirmationViewModel
import features.messaging.shareprofile.ShareProfileConfirmationTrackingProperties as ShareProfileTrackingProperties

/**
 * Flow depends on base-class hooks: setupObservers and setupViews only register observers, and all
 * view model initialisation and UI building happens in handleIntent.
 */
class ShareProfileConfirmationComposeActivity : BaseActivity() {

    companion object {

        /**
         * These keys serve both as request extras and as the result extra. PROFILE_TO_SHARE is
         * reused in the success result, so callers read the shared profile back with the same key
         * they sent it under.
         */
        val CONVERSATION = "conversation"
        val PROJECT_ID = "projectId"
        val PROFILE_TO_SHARE = "profileToShare"
        val TRACKING_PROPERTIES = "trackingProperties"

        /**
         * Result code set by handleClose. At 2 it differs from RESULT_OK (-1) and RESULT_CANCELED
         * (0), so the caller can tell a close from a send or a cancel.
         */
        private val PROFILE_SHARED_CODE = 2

        /**
         * Conversation, SearchFreelance and the tracking properties are put through the
         * Serializable overload of putExtra, which is why handleIntent reads all four extras with
         * getSerializable.
         */
        fun newIntent(
            context: Context,
            conversation: Conversation,
            projectId: String,
            profileToShare: SearchFreelance,
            trackingProperties: ShareProfileTrackingProperties,
        ): Intent =
            Intent(context, ShareProfileConfirmationComposeActivity::class.java).apply {
                putExtra(CONVERSATION, conversation)
                putExtra(PROJECT_ID, projectId)
                putExtra(PROFILE_TO_SHARE, profileToShare)
                putExtra(TRACKING_PROPERTIES, trackingProperties)
            }
    }

    /**
     * Scoped to this activity through Koin, so the observers, the click handlers and the
     * composable all talk to the same instance.
     */
    private val viewModel: ShareProfileConfirmationViewModel by viewModel()
    private val sessionManager: ProfileSession by inject()
    /**
     * Used only to open the selected freelancer's public profile from the card's action.
     */
    private val messageNavigator: ShareHelper by inject()

    override fun setupObservers() {
        // Each emitted failure shows a new error banner; the screen stays open so the user can
        // retry the send.
        viewModel.failure.observe(this) { failure ->
            ErrorBanner(context, window, failure).showWithDefaultColor()
        }
    }

    override fun setupViews() {
        // The result intent is built inside the delayed block, so it carries whatever
        // viewModel.freelancer holds when the 500 ms run out, not at the moment of the event.
        viewModel.shareSucceeded.observe(this) {
            // Returns the shared profile to the caller after a short delay
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    val data = Intent()
                    data.putExtra(PROFILE_TO_SHARE, viewModel.freelancer)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                },
                500L,
            )
        }
        // Cancel ends the screen with RESULT_CANCELED and no data, unlike handleClose, which uses
        // PROFILE_SHARED_CODE.
        viewModel.cancelled.observe(this) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Back presses are routed through handleClose so they report the same result code as the top
     * bar's close action.
     */
    override fun onBackPressed() {
        handleClose()
    }

    override fun handleIntent(bundle: Bundle?, intent: Intent) {
        // Status bar colour is set before the extras are read, so it applies even when the extras
        // are missing.
        applyStatusBarColor(window, context, R.color.background, false)
        val extras = intent.extras
        if (extras != null) {
            // The typed getSerializable overload is only available from API 33
            val conversation =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable(CONVERSATION, Conversation::class.java)
                } else {
                    extras.getSerializable(CONVERSATION) as Conversation?
                }

            val profileToShare =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable(PROFILE_TO_SHARE, SearchFreelance::class.java)
                } else {
                    extras.getSerializable(PROFILE_TO_SHARE) as SearchFreelance?
                }

            val trackingProperties =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable(TRACKING_PROPERTIES, ShareProfileTrackingProperties::class.java)
                } else {
                    extras.getSerializable(TRACKING_PROPERTIES) as ShareProfileTrackingProperties?
                }

            // projectId was stored as a String by newIntent; String is Serializable, so
            // getSerializable returns it unchanged.
            val projectId =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable(PROJECT_ID, String::class.java)
                } else {
                    extras.getSerializable(PROJECT_ID) as String?
                }

            // init runs only when all four extras are present. If any one is null, nothing is
            // initialised, viewModel.freelancer may stay null, the banner gets an empty first name
            // and no card is drawn.
            if (conversation != null && projectId != null && profileToShare != null && trackingProperties != null) {
                viewModel.init(conversation, projectId, profileToShare, trackingProperties)
            }
        }

        setThemedContent {
            val focusManager = LocalFocusManager.current

            ScreenScaffold(
                stringResource(R.string.share_profile_confirmation_title),
                { handleClose() },
                true,
                bottomBar = {
                    BottomContainer(Modifier.background(colorResource(R.color.background))) {
                        Column(modifier = Modifier.padding(dimensionResource(R.dimen.spacing_medium))) {
                            // Send shows a loading state while sharing is true and is enabled only
                            // while canShare is true, both taken from the view model on each
                            // composition.
                            DialogButton(
                                stringResource(R.string.share_profile_confirmation_send),
                                ButtonStyle.primary(),
                                Modifier.fillMaxWidth(),
                                { viewModel.shareProfile() },
                                loading = viewModel.sharing.value,
                                enabled = viewModel.canShare.value,
                            )
                            // Cancel does not finish the activity itself; it asks the view model,
                            // which then emits cancelled to the observer set up in setupViews.
                            DialogButton(
                                stringResource(R.string.share_profile_confirmation_cancel),
                                ButtonStyle.secondary(),
                                Modifier.fillMaxWidth(),
                                { viewModel.cancelShareFreelancer() },
                                contentPadding = PaddingValues(top = 8.dp),
                            )
                        }
                    }
                },
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.spacing_medium)),
                ) {
                    // Falls back to an empty string so the info text can still be formatted when
                    // no freelancer was loaded.
                    val firstname = viewModel.freelancer?.firstname ?: ""

                    Banner(
                        BannerModel(
                            text = stringResource(R.string.share_profile_confirmation_info, firstname),
                            type = BannerType.INFO,
                            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.spacing_medium)),
                        ),
                    )

                    // The URL is built by joining the session profile's defaultHost and the
                    // freelancer's seoUrl directly, with no separator added between them.
                    viewModel.freelancer?.let { freelancer ->
                        FreelancerCardView(
                            freelancer,
                            true,
                            { selected: SearchFreelance ->
                                messageNavigator.openUrl(
                                    context,
                                    sessionManager.profile.defaultHost + selected.seoUrl,
                                )
                            },
                            R.drawable.ic_open_profile,
                        )
                    }

                    Column(modifier = Modifier.padding(top = 24.dp)) {
                        Text(
                            text = stringResource(R.string.share_profile_confirmation_message_title),
                            style = TextStyles.title(),
                        )
                        // Each keystroke goes through updateMessage, and the field shows
                        // messageText.value, so the view model owns the text. The field locks
                        // while a share is in progress, and its height grows from
                        // text_field_min_height up to 80 dp.
                        EditTextJoy(
                            viewModel.messageText.value,
                            { message: String -> viewModel.updateMessage(message) },
                            Modifier
                                .padding(top = 8.dp)
                                .fillMaxWidth()
                                .heightIn(min = dimensionResource(R.dimen.text_field_min_height), max = 80.dp),
                            stringResource(R.string.share_profile_confirmation_message_hint),
                            enabled = !viewModel.sharing.value,
                            keyboardOptions = KeyboardOptions.Default.copy(capitalization = KeyboardCapitalization.Sentences),
                            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                            singleLine = false,
                        )
                    }

                    // The notice row is hidden during sharing and comes back if sharing turns
                    // false again, for example after a failure.
                    if (!viewModel.sharing.value) {
                        Row(modifier = Modifier.padding(top = 8.dp)) {
                            Icon(
                                painterResource(R.drawable.ic_info),
                                "",
                                Modifier.padding(end = 8.dp),
                                colorResource(R.color.text_secondary),
                            )
                            Text(
                                text = stringResource(R.string.share_profile_confirmation_message_notice),
                                style = TextStyles.body().copy(color = colorResource(R.color.text_secondary)),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by the top bar close action and onBackPressed. The result code is set before the
     * dispatcher runs, so it is in place when the activity finishes.
     */
    private fun handleClose() {
        setResult(PROFILE_SHARED_CODE)
        onBackPressedDispatcher.onBackPressed()
    }
}
