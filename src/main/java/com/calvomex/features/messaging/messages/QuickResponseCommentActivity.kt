/*
 * Hosts a screen where the user writes a comment in reply to a pending action in a conversation
 * and sends it. handleIntent reads the conversation, pending action, mode and optional decline
 * reason from the intent extras and hands them to the view model. It then builds a Compose screen
 * whose title, preview row, comment field and action button all read view model values.
 * setupObservers connects the view model's LiveData outputs: failures show a banner, a project
 * message opens a preview bottom sheet, a downloaded file starts a download, and a sent comment
 * ends the activity with RESULT_OK. Callers build the launching intent with createIntent so the
 * extras match the keys handleIntent reads.
 */
package com.calvomex.features.messaging.messages

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import common.ui.base.BaseActivity
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.AbstractPendingAction
import com.calvomex.api.models.AttachmentResource
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.DeclineProjectReason
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.ProjectConversationMessage
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.common.FileResource
import components.ActionButton
import app.ui.JoyButtonStyle.Factory.ButtonStyle
import app.ui.EditTextJoy
import app.ui.TextStyles
import footer.BottomContainer
import com.calvomex.app.R
import ui.components.ErrorBanner
import org.koin.androidx.viewmodel.ext.android.viewModel
import quickresponse.QuickResponseMode
import scaffold.ScreenScaffold
import timber.log.Timber
import unnamed.setThemedContent
import app.core.extensions.hideKeyboard
import app.core.extensions.downloadFileWithDefault
import app.core.extensions.setupWindowInsets
import app.core.extensions.applyStatusBarColor

class QuickResponseCommentActivity : BaseActivity() {

    /**
     * Resolved lazily through Koin's viewModel delegate, so the instance is scoped to this
     * activity and is shared by every observer and composable below.
     */
    private val viewModel: QuickResponseCommentViewModel by viewModel()

    private fun observeErrors() {
        // Each Failure emitted shows a banner in the default color; observing with the activity as
        // lifecycle owner stops delivery once it is destroyed.
        viewModel.failure.observe(this) { failure: Failure ->
            ErrorBanner(context, window, failure).showWithDefaultColor()
        }
    }

    /**
     * Left empty because the whole UI is composed in handleIntent through setThemedContent.
     */
    override fun setupViews() {}

    override fun setupObservers() {
        observeErrors()
        // Only a ProjectConversationMessage opens the preview sheet; any other subtype is ignored.
        // The sheet gets the currency code and symbol from the view model, sends attachment taps
        // to onAttachmentClicked and forwards its submit action to onSubmitClicked.
        viewModel.conversationMessage.observe(this) { conversationMessage: AbstractConversationMessage ->
            if (conversationMessage is ProjectConversationMessage) {
                val fragment = QuickResponseOpportunityPreviewBottomSheetComposeFragment(
                    conversationMessage,
                    viewModel.currencyCode,
                    viewModel.currencySymbol,
                    ::onAttachmentClicked,
                    { viewModel.onSubmitClicked() }
                )
                fragment.show(supportFragmentManager, fragment.tag)
            }
        }
        // Emitted after downloadAttachment succeeds; a FileResource with a null url is dropped
        // silently, otherwise the download starts under the resource's name.
        viewModel.downloadedFile.observe(this) { fileResource: FileResource ->
            fileResource.url?.let { nonNullUri ->
                this.downloadFileWithDefault(nonNullUri, fileResource.name)
            }
        }
        // Registers the observer that closes the screen once the view model reports the comment as
        // sent.
        observeCommentSent()
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // Insets and the status bar color are applied before the content is set, so the first
        // frame already uses them.
        setupWindowInsets()
        this.applyStatusBarColor(window, this, R.color.background_main, false)

        intent.extras?.let { bundle ->
            val sdkInt = Build.VERSION.SDK_INT
            // API 33 and later use the typed getSerializable overload; older versions use the
            // untyped call and a nullable cast, which gives null for a missing key but throws if
            // the stored value has another type.
            val conversation = if (sdkInt >= 33) {
                bundle.getSerializable(EXTRA_CONVERSATION, Conversation::class.java)
            } else {
                bundle.getSerializable(EXTRA_CONVERSATION) as Conversation?
            }
            val pendingAction = if (sdkInt >= 33) {
                bundle.getSerializable(EXTRA_PENDING_ACTION, AbstractPendingAction::class.java)
            } else {
                bundle.getSerializable(EXTRA_PENDING_ACTION) as AbstractPendingAction?
            }
            val mode = if (sdkInt >= 33) {
                bundle.getSerializable(EXTRA_MODE, QuickResponseMode::class.java)
            } else {
                bundle.getSerializable(EXTRA_MODE) as QuickResponseMode?
            }
            // A decline reason is only read when declining
            val declineReason = if (mode == QuickResponseMode.DECLINE) {
                if (sdkInt >= 33) {
                    bundle.getSerializable(EXTRA_DECLINE_REASON, DeclineProjectReason::class.java)
                } else {
                    bundle.getSerializable(EXTRA_DECLINE_REASON) as DeclineProjectReason?
                }
            } else {
                null
            }

            // The view model is initialized only when the conversation, pending action and mode
            // are all present; a null decline reason is allowed. Without extras, or with any of
            // these three missing, the screen is still composed but initialize is never called.
            if (conversation != null && pendingAction != null && mode != null) {
                viewModel.initialize(pendingAction, conversation, mode, declineReason)
            }
        }

        setThemedContent {
            val focusManager = LocalFocusManager.current
            // The back action hides the keyboard before dispatching back, the same order
            // onBackPressed uses, so the keyboard is gone before the screen closes.
            ScreenScaffold(
                viewModel.uiState.value.title,
                {
                    this.hideKeyboard()
                    onBackPressedDispatcher.onBackPressed()
                },
                true,
                bottomBar = {
                    Column(
                        modifier = Modifier
                            .padding(top = 2.dp)
                            .shadow(
                                elevation = dimensionResource(R.dimen.spacing_default),
                                shape = RoundedCornerShape(
                                    topStart = dimensionResource(R.dimen.corner_radius),
                                    topEnd = dimensionResource(R.dimen.corner_radius)
                                ),
                                ambientColor = colorResource(R.color.border),
                                spotColor = colorResource(R.color.border)
                            )
                            .clip(
                                RoundedCornerShape(
                                    topStart = dimensionResource(R.dimen.corner_radius),
                                    topEnd = dimensionResource(R.dimen.corner_radius)
                                )
                            )
                            .background(colorResource(R.color.background_card))
                    ) {
                        // The row that opens the preview fades in and out over 200 ms as
                        // showPreview changes; tapping it calls openPreview, which is expected to
                        // emit the message that the conversationMessage observer shows as a bottom
                        // sheet.
                        AnimatedVisibility(
                            visible = viewModel.showPreview.value,
                            enter = fadeIn(tween(200)),
                            exit = fadeOut(tween(200))
                        ) {
                            Row(
                                modifier = Modifier
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = androidx.compose.material.ripple(color = colorResource(R.color.ripple)),
                                        onClick = { viewModel.openPreview() }
                                    )
                                    .padding(
                                        horizontal = dimensionResource(R.dimen.spacing_default),
                                        vertical = 24.dp
                                    ),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Weight 1f lets the text take all the width the trailing arrow
                                // icon does not use.
                                Text(
                                    text = viewModel.uiState.value.previewText,
                                    modifier = Modifier.weight(1f),
                                    style = TextStyles.body()
                                )
                                Icon(
                                    painter = painterResource(R.drawable.ic_arrow_right),
                                    contentDescription = "",
                                    modifier = Modifier.padding(start = 8.dp),
                                    tint = colorResource(R.color.icon_tint)
                                )
                            }
                        }
                        BottomContainer(Modifier.background(colorResource(R.color.background_main))) {
                            // The button's label comes from uiState; each tap goes through retry
                            // to sendComment, and isSending and isSendEnabled are passed in so the
                            // button follows the view model's sending state.
                            ActionButton(
                                viewModel.uiState.value.buttonText,
                                ButtonStyle.primary(),
                                Modifier.fillMaxWidth(),
                                { retry() },
                                viewModel.isSending.value,
                                viewModel.isSendEnabled.value,
                                PaddingValues(dimensionResource(R.dimen.spacing_default))
                            )
                        }
                    }
                }
            ) {
                Column {
                    Text(
                        text = stringResource(R.string.quick_response_comment_title),
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.spacing_default)),
                        style = TextStyles.title()
                    )
                    // Edits go to onCommentChanged, and the field shows whatever the view model
                    // holds in comment. The field is multi-line with a minimum height of 120 dp
                    // and at most 10 lines, and the Done action clears focus.
                    EditTextJoy(
                        viewModel.comment.value,
                        { viewModel.onCommentChanged(it) },
                        Modifier
                            .padding(
                                start = dimensionResource(R.dimen.spacing_default),
                                top = dimensionResource(R.dimen.spacing_default),
                                end = dimensionResource(R.dimen.spacing_default)
                            )
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 120.dp),
                        stringResource(R.string.quick_response_comment_placeholder),
                        keyboardOptions = KeyboardOptions.Default.copy(
                            capitalization = KeyboardCapitalization.Sentences
                        ),
                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                        singleLine = false,
                        contentPadding = PaddingValues(dimensionResource(R.dimen.text_field_padding)),
                        maxLines = 10
                    )
                }
            }
        }
    }


    /**
     * Hides the keyboard first, then hands the event to the dispatcher.
     */
    override fun onBackPressed() {
        this.hideKeyboard()
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Every commentSent emission hides the keyboard, sets RESULT_OK for the caller and finishes
     * the activity.
     */
    fun observeCommentSent() {
        viewModel.commentSent.observe(this) { _: EmptyResource ->
            this.hideKeyboard()
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Used as the main button's click handler for every press, not only after a failure.
     */
    private fun retry() {
        viewModel.sendComment()
    }

    /**
     * Logs the attachment name and asks the view model to download it; the result comes back
     * through the downloadedFile observer.
     */
    private fun onAttachmentClicked(resource: AttachmentResource) {
        Timber.i("Click on attachment : ${resource.name}")
        viewModel.downloadAttachment(resource)
    }

    companion object {
        /**
         * These keys are private, so the extras read in handleIntent can only be written through
         * createIntent.
         */
        private val EXTRA_CONVERSATION = "conversation"
        private val EXTRA_PENDING_ACTION = "pendingAction"
        private val EXTRA_MODE = "mode"
        private val EXTRA_DECLINE_REASON = "declineReason"
        /**
         * The conversation, pending action and mode are always stored, while the reason is stored
         * only when non-null. For example, mode DECLINE with a null reason makes handleIntent pass
         * a null declineReason to initialize. A reason passed with any other mode is stored but
         * never read.
         */
        fun createIntent(
            context: Context,
            conversation: Conversation,
            pendingAction: AbstractPendingAction,
            mode: QuickResponseMode,
            reason: DeclineProjectReason?
        ): Intent {
            // An explicit intent that targets this activity class directly.
            return Intent(context, QuickResponseCommentActivity::class.java).apply {
                putExtra(EXTRA_CONVERSATION, conversation)
                putExtra(EXTRA_PENDING_ACTION, pendingAction)
                putExtra(EXTRA_MODE, mode)
                if (reason != null) {
                    putExtra(EXTRA_DECLINE_REASON, reason)
                }
            }
        }
    }
}
