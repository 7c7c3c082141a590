/*
 * Lets the user type a report about the customer in a conversation and submit it. The conversation
 * arrives as a serializable intent extra and is handed to the view model. The send button is
 * enabled only for non-blank text, and tapping it starts the loader and calls reportCustomer. A
 * report result finishes the activity with RESULT_OK, while a failure resets the loader and shows
 * an error banner.
 */
package com.calvomex.features.messaging.messages

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelLazy
import ui.components.ErrorBanner
import common.ui.base.BaseBindingActivity2
import com.calvomex.api.models.Conversation
import app.binding.LoaderInputBinding
import app.messaging2.ReportCustomerViewModel
import app.core.extensions.addAfterTextChangedListener
import app.core.extensions.applyStatusBarColor
import app.core.extensions.hideKeyboard
import app.core.extensions.onClick
import app.core.extensions.setupActionBar
import com.calvomex.app.R

class ReportCustomerActivity : BaseBindingActivity2<LoaderInputBinding>() {
    // The factory is built within the scope resolved for this activity
    @OptIn(KoinInternalApi::class)
    private val viewModel: ReportCustomerViewModel by run {
        val ownerContext = getKoinScope()
        ViewModelLazy(
            ReportCustomerViewModel::class,
            { viewModelStore },
            { KoinViewModelFactory(ReportCustomerViewModel::class, ownerContext) },
        )
    }

    companion object {
        /**
         * Shared by createIntent and handleIntent, so the conversation can only be read back under
         * this same key.
         */
        private val EXTRA_CONVERSATION = "conversation"

        fun createIntent(
            context: Context,
            conversation: Conversation,
        ): Intent {
            // The extra is read back with getSerializable, so the conversation travels as a
            // Serializable.
            return Intent(context, ReportCustomerActivity::class.java).apply {
                putExtra(
                    EXTRA_CONVERSATION,
                    conversation,
                )
            }
        }
    }

    override fun inflateBinding() {
        binding = LoaderInputBinding.inflate(layoutInflater)
    }

    override fun handleIntent(
        savedInstanceState: Bundle?,
        intent: Intent,
    ) {
        // ErrorBanner in setupObservers reads this context.
        context = this
        val statusBarColor = R.color.status_bar
        applyStatusBarColor(window, this, statusBarColor, false)
        setupActionBar(
            binding.includedLayout.toolBar,
            R.color.toolbar,
            statusBarColor,
            true,
            false,
        )
        // If the extras or the conversation are missing, setConversation is never called.
        intent.extras?.apply {
            viewModel.setConversation(
                (
                    if (Build.VERSION.SDK_INT >= 33) {
                        getSerializable(EXTRA_CONVERSATION, Conversation::class.java)
                    } else {
                        getSerializable(EXTRA_CONVERSATION) as Conversation?
                    }
                ) ?: return@apply,
            )
        }
    }
    override fun setupListeners() = with(binding) {
        loader.apply {
            // The button starts disabled because the field starts empty; the text listener below
            // enables it.
            isEnabled = false
            input.requestFocus()
            onClick { submit() }
        }
        input.addAfterTextChangedListener {
            // Because the text is trimmed, whitespace-only input keeps the button off: "  " trims
            // to "" and disables it, while " a" enables it.
            if (!it.trim().isNullOrEmpty()) {
                loader.isEnabled = true
            } else {
                loader.isEnabled = false
            }
        }
    }

    override fun setupObservers() {
        // Resetting the loader undoes the loading state that submit started, so the user can try
        // again.
        viewModel.failure.observe(this) { response ->
            stopLoading()
            ErrorBanner(
                context = context,
                window = window,
                error = response,
            ).showWithColor()
        }
    }

    override fun setupViews() {
        observeSubmitted()
    }

    private fun observeSubmitted() {
        // Any emitted result counts as success, and its value is ignored.
        viewModel.reportResult.observe(this) {
            hideKeyboard()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun submit() {
        startLoading()
        // The text is sent as typed, without trimming.
        viewModel.reportCustomer(binding.input.text.toString())
    }

    override fun onBackPressed() {
        // Hides the keyboard before handing off to the dispatcher's callbacks.
        hideKeyboard()
        onBackPressedDispatcher.onBackPressed()
    }

    private fun startLoading() {
        binding.loader.startLoading()
    }

    private fun stopLoading() {
        binding.loader.resetLoader()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up button takes the same path as the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
