/*
 * Shows a screen that explains how invitations earn points and lets the user share an invitation
 * message. A caller builds the launch intent with createIntent, which stores the summary as a
 * serializable extra. handleIntent sets up the toolbar, reads the summary back, passes it to the
 * view model and then calls acknowledge. setupViews copies the view model's two texts into the
 * layout whenever its state changes. The share button asks the view model for the message text.
 * Both acknowledge and getShareMessage read the summary that updateSummary stores, so that call
 * has to come first.
 */
package com.calvomex.features.profile.invitations.tutorial

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import common.ui.base.BaseBindingActivity2
import binding.ScrollableFormBinding
import com.calvomex.app.core.data.models.InvitationSummaryViewState
import app.core.extensions.onClick
import app.core.extensions.setupActionBar
import app.core.extensions.setupToolbar
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.string as AppStrings
import org.koin.androidx.viewmodel.ext.android.viewModel

class InvitationsTutorialActivity :
    BaseBindingActivity2<ScrollableFormBinding>() {
    private val viewModel: InvitationsTutorialViewModel by viewModel()

    companion object {
        // createIntent writes and handleIntent reads the summary under this key, so the two must
        // stay the same.
        private val EXTRA_SUMMARY = "summary"

        fun createIntent(context: Context, invitationSummary: InvitationSummaryViewState): Intent {
            val intent = Intent(context, InvitationsTutorialActivity::class.java)
            return intent.apply {
                putExtra(
                    EXTRA_SUMMARY,
                    invitationSummary
                )
            }
        }
    }

    override fun inflateBinding() {
        binding = ScrollableFormBinding.inflate(layoutInflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home and is sent to the back dispatcher,
        // so it acts like system back; returning true marks the event as handled.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupViews() {
        viewModel.state.observe(this) { state ->
            binding.textView.text = state.txtDescriptionWithNbPoints
            binding.appText.text = state.txtDescriptionMaltLinker
        }
    }

    override fun setupListeners() {
        binding.btnShareLinkInvitations.onClick {
            // A plain-text ACTION_SEND is wrapped in a chooser, so the user picks the target app
            // each time.
            var send = Intent()
            send.action = Intent.ACTION_SEND
            send.putExtra(Intent.EXTRA_TEXT, viewModel.getShareMessage())
            send.type = "text/plain"
            send = Intent.createChooser(send, getString(AppStrings.shareInvitationChooserTitle))
            startActivity(send)
        }
    }

    override fun setupObservers() {
        // Observing nothing
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        context = this
        setupActionBar(
            binding.toolBarInvitationsTutorial,
            AppAttributes.toolbarBackgroundColor, AppAttributes.toolbarContentColor, true, false
        )
        setupToolbar(binding.toolBarInvitationsTutorial, AppAttributes.toolbarBackgroundColor)
        intent.extras?.let {
            // From API 33 the typed getSerializable overload is used; older releases use the
            // deprecated untyped overload and a nullable cast. Either way the result is null when
            // the key is absent.
            val invitationSummary = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(EXTRA_SUMMARY, InvitationSummaryViewState::class.java)
            } else {
                @Suppress("DEPRECATION") it.getSerializable(EXTRA_SUMMARY) as InvitationSummaryViewState?
            }
            invitationSummary?.let { viewModel.updateSummary(it) }
        }
        // Runs after the summary has been handed over, because acknowledge reads it.
        viewModel.acknowledge()
    }
}
