/*
 * Presents a screen where the user picks one reason to decline a pending action in a conversation,
 * then passes that choice to the view model. createIntent packs the conversation and pending
 * action as serializable extras, and handleIntent reads them back into the lateinit fields.
 * setupListeners builds the Compose choice list and wires the validate button;
 * populateDeclineChoices reads pendingAction and context, so both must be set first. Picking a
 * choice stores the reason and enables the button. An OK result from whatever the view model
 * launches through resultLauncher closes this screen with RESULT_OK.
 */
package com.calvomex.features.messaging.messages

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import common.ui.base.BaseBindingActivity2
import base.DeclineAction
import com.calvomex.api.models.AbstractPendingAction
import com.calvomex.api.models.AppliedProjectWaitingForProposalResource
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.DeclineProjectReason
import com.calvomex.app.core.data.models.extensions.conversations.getLabel
import ui.checkbox.CheckBoxLayout as ChoiceList
import databinding.ActivityQuickResponseDeclineBinding
import ui.components.CheckBoxItem as DeclineChoiceUiModel
import org.koin.android.ext.android.inject
import com.calvomex.app.R
import unnamed.setThemedContent
import app.core.extensions.applyStatusBarColor
import app.core.extensions.hideKeyboard
import app.core.extensions.onClick

class QuickResponseDeclineActivity :
    BaseBindingActivity2<ActivityQuickResponseDeclineBinding>() {

    private val viewModel by inject<QuickResponseDeclineViewModel>()
    /**
     * Set only when the matching extra is present; reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var conversation: Conversation
    private lateinit var pendingAction: AbstractPendingAction
    /**
     * Stays null until a choice is tapped, and the validate button is disabled while it is null.
     */
    private var selectedReason: DeclineProjectReason? = null

    /**
     * Keeps the button's enabled state in step with the selection, so decline is only reachable
     * with a reason.
     */
    private fun setSelectedReason(reason: DeclineProjectReason?) {
        selectedReason = reason
        binding.btnValidate.isEnabled = selectedReason != null
    }

    /**
     * Yields seven choices when pendingAction is an AppliedProjectWaitingForProposalResource and
     * six otherwise. An empty string stands in for each choice that has no subtitle.
     */
    private fun populateDeclineChoices() {
        val choices = ArrayList<DeclineChoiceUiModel<DeclineProjectReason>>()
        // Only offered when the client is still waiting for a proposal
        if (pendingAction is AppliedProjectWaitingForProposalResource)
            choices.add(DeclineChoiceUiModel(DeclineProjectReason.CLIENT_CANCELLED, DeclineProjectReason.CLIENT_CANCELLED.getLabel(context), ""))
        choices.add(DeclineChoiceUiModel(DeclineProjectReason.NO_LONGER_RELEVANT, DeclineProjectReason.NO_LONGER_RELEVANT.getLabel(context), ""))
        choices.add(DeclineChoiceUiModel(DeclineProjectReason.NOT_THE_RIGHT_ONE, DeclineProjectReason.NOT_THE_RIGHT_ONE.getLabel(context), context.getString(R.string.decline_choice_nottherightone_subtitle)))
        choices.add(DeclineChoiceUiModel(DeclineProjectReason.NOT_INTERESTED_BY_CONTENT, DeclineProjectReason.NOT_INTERESTED_BY_CONTENT.getLabel(context), ""))
        choices.add(DeclineChoiceUiModel(DeclineProjectReason.NOT_INTERESTED_BY_TERMS, DeclineProjectReason.NOT_INTERESTED_BY_TERMS.getLabel(context), context.getString(R.string.decline_choice_notinterestedbyterms_subtitle)))
        choices.add(DeclineChoiceUiModel(DeclineProjectReason.SPAM, DeclineProjectReason.SPAM.getLabel(context), context.getString(R.string.decline_choice_spam_subtitle)))
        choices.add(DeclineChoiceUiModel(DeclineProjectReason.NOT_AVAILABLE, DeclineProjectReason.NOT_AVAILABLE.getLabel(context), ""))

        binding.layoutDeclineChoicesCheckboxes.setThemedContent {
            // Held by remember inside the composition and handed to the list as a one-element
            // list, or as null when nothing is chosen yet.
            var selectedChoice by remember { mutableStateOf<DeclineChoiceUiModel<DeclineProjectReason>?>(null) }
            Column {
                ChoiceList(
                    choices,
                    if (selectedChoice != null) listOf(selectedChoice!!) else null,
                    { choice, _ ->
                        selectedChoice = choice
                        // Copies the Compose selection into the activity field, which the validate
                        // click handler reads.
                        setSelectedReason(choice.data)
                    },
                    true,
                    true
                )
            }
        }
    }

    override fun inflateBinding() {
        binding = ActivityQuickResponseDeclineBinding.inflate(layoutInflater)
    }

    override fun setupViews() {

    }

    override fun setupObservers() {

    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // Assigned here because populateDeclineChoices and the click handler both use context.
        context = this
        this.applyStatusBarColor(window, this, R.color.status_bar, false)

        // With no extras at all, neither lateinit field gets a value.
        intent.extras?.let { bundle ->

            // GET CONVERSATION
            (if (Build.VERSION.SDK_INT >= 33) {
                // From API 33 the typed overload is used; older versions fall back to the untyped
                // call plus a nullable cast.
                bundle.getSerializable(EXTRA_CONVERSATION, Conversation::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(EXTRA_CONVERSATION) as Conversation?
            }).also { conversation_ ->
                conversation_?.let {
                    // A missing or null extra leaves the field unassigned rather than failing
                    // here.
                    conversation = it
                }
            }

            // GET PENDING ACTION
            (if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable(EXTRA_PENDING_ACTION, AbstractPendingAction::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(EXTRA_PENDING_ACTION) as AbstractPendingAction?
            }).also { pending ->
                pending?.let {
                    pendingAction = it
                }
            }
        }

        with(binding) {
            setupToolbar(appBarLayoutAnimate.toolbar, true)
            appBarLayoutAnimate.bindScrollListener(
                nestedScrollDecline,
                txtBigTitle
            )

        }
    }

    override fun onBackPressed() {
        // The keyboard is hidden before back navigation is handed to the dispatcher, then the
        // custom enter/exit transition is applied.
        this.hideKeyboard()
        onBackPressedDispatcher.onBackPressed()
        overridePendingTransition(R.anim.enter, R.anim.exit)
    }

    override fun setupListeners() {
        populateDeclineChoices()

        binding.btnValidate.onClick {
            viewModel.decline(
                context as AppCompatActivity,
                resultLauncher,
                conversation,
                pendingAction,
                DeclineAction.DECLINE,
                selectedReason
            )
        }

        // Starts disabled, since no reason is selected when the screen is built.
        binding.btnValidate.isEnabled = false
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is being
     * constructed. Only RESULT_OK is passed back and finishes this screen; any other result leaves
     * it open.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    companion object {

        /**
         * The extras are stored under the same keys that handleIntent reads, so the two must stay
         * in step.
         */
        fun createIntent(
            context: Context,
            conversation: Conversation,
            pendingAction: AbstractPendingAction,
        ): Intent {
            return Intent(
                context,
                QuickResponseDeclineActivity::class.java
            ).apply {
                putExtra(EXTRA_CONVERSATION, conversation)
                putExtra(EXTRA_PENDING_ACTION, pendingAction)
            }
        }

        /**
         * Shared between createIntent and handleIntent.
         */
        const val EXTRA_CONVERSATION = "conversation"
        const val EXTRA_PENDING_ACTION = "pendingAction"
    }
}
