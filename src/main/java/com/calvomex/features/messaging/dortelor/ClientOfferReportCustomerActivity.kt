/*
 * Lets the user type a free-text report and hands it back to the calling screen. The submit
 * control stays disabled until the text has a non-whitespace character. Tapping it returns the
 * text as a RESULT_OK result under RESULT_EXTRA_KEY, then finishes. handleIntent styles the status
 * bar and toolbar.
 */
package com.calvomex.features.messaging.dortelor

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import common.ui.base.BaseBindingActivity2
import app.binding.LoaderInputBinding
import app.core.extensions.addAfterTextChangedListener
import app.core.extensions.applyStatusBarColor
import app.core.extensions.hideKeyboard
import app.core.extensions.onClick
import app.core.extensions.setupActionBar
import com.calvomex.app.R.color as ColorRes

class ClientOfferReportCustomerActivity : BaseBindingActivity2<LoaderInputBinding>() {

    companion object {
        /**
         * Key the caller reads from the result Intent to get the typed text.
         */
        const val RESULT_EXTRA_KEY = "EXTRA_MESSAGE_RESULT"
    }

    override fun setupListeners() {
        // Starts disabled because the text watcher only reacts to later edits.
        binding.loader.setEnabled(false)
        binding.input.requestFocus()
        binding.loader.onClick { submitResult() }
        binding.input.addAfterTextChangedListener { editable ->
            if (!editable.trim().toString().isNullOrBlank()) {
                binding.loader.setEnabled(true)
            } else {
                binding.loader.setEnabled(false)
            }
        }
    }

    override fun inflateBinding() {
        binding = LoaderInputBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        // The keyboard is hidden before the back navigation so it does not stay over the previous
        // screen.
        this.hideKeyboard()
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar home arrow goes through the same back dispatcher as the system back
            // action.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupObservers() {}

    override fun setupViews() {}

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        context = this
        this.applyStatusBarColor(window, this, ColorRes.statusBarColor, false)
        this.setupActionBar(binding.includedLayout.toolBar,
            ColorRes.toolbarColor,
            ColorRes.statusBarColor, true, false
        )
    }

    fun stopLoadingIndicator() {
        binding.loader.resetLoader()
    }

    fun submitResult() {
        startLoadingIndicator()
        this.hideKeyboard()
        val data = Intent()
        // The untrimmed text is returned, so " spam " keeps its spaces.
        data.putExtra(RESULT_EXTRA_KEY, binding.input.text.toString())
        setResult(RESULT_OK, data)
        // Start and stop both happen within this one synchronous call, right before finish.
        stopLoadingIndicator()
        finish()
    }

    fun startLoadingIndicator() {
        binding.loader.startLoading()
    }
}
