/*
 * Shows a charter page in a WebView and lets the user sign it by ticking a checkbox and pressing a
 * loader button, finishing with RESULT_OK once signing succeeds. The WebView is built in
 * handleIntent and then asks the view model for its URL, which comes back through webViewUrl and
 * is loaded by the observer set in setupViews. Ticking the checkbox tells the view model, which
 * posts signButtonEnabled, and the button background is repainted here at the same moment.
 * Pressing the button starts the loader and calls save. Success posts charterSignedState, which
 * closes the screen, and failure resets the loader and shows an error banner.
 */
package com.calvomex.features.profile.edition.charter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import common.ui.base.BaseBindingActivity2
import app.ui.binding3.FormButtonBinding
import ui.components.ErrorBanner
import app.core.extensions.applyLocale
import app.core.extensions.onClick
import app.core.extensions.setupActionBar
import app.core.extensions.stopAndHide
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.drawable as Drawables

class FreelancerProfileCharterActivity : BaseBindingActivity2<FormButtonBinding>() {
    val charterViewModel by viewModel<FreelancerProfileCharterViewModel>()

    private lateinit var webViewCharter: WebView

    private lateinit var currentLocale: Locale

    companion object {
        const val MAX_BUTTON_LINES = 8
    }

    override fun handleIntent(bundle: Bundle?, intent: Intent) {
        context = this
        setupActionBar(
            binding.actionBar.toolBar,
            AppAttributes.freelancer_charter_title,
            AppAttributes.freelancer_charter_action_bar,
            true,
            false
        )
        // Builds the WebView only after the action bar is set up. The URL request is started at
        // the end of setUpWebView.
        setUpWebView()
    }

    override fun setupObservers() {
        // Any failure from either the URL load or the signing ends the loader, so the button can
        // be pressed again.
        charterViewModel.failure.observe(this) {
            binding.buttonLoader.resetLoader()
            ErrorBanner(context, window, it).showWithColor()
        }
    }

    override fun setupListeners() {
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            charterViewModel.setCharterChecked(isChecked)
            // The background is set here directly from the checkbox, while the enabled state
            // arrives later through the view model's posted value.
            updateSignButtonBackground()
        }

        binding.buttonLoader.onClick {
            binding.buttonLoader.startLoading()
            charterViewModel.save()
        }
    }

    override fun setupViews() {
        charterViewModel.signButtonEnabled.observe(this) {
            binding.buttonLoader.isEnabled = it
        }

        charterViewModel.charterSignedState.observe(this) {
            // Any value emitted here closes the screen, whatever its content.
            finishWithSuccess()
        }

        charterViewModel.webViewUrl.observe(this) {
            webViewCharter.loadUrl(it.charterWebviewUrl)
        }
    }

    private fun finishWithSuccess() {
        binding.buttonLoader.resetLoader()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun inflateBinding() {
        binding = FormButtonBinding.inflate(layoutInflater)
    }

    private fun setUpWebView() {
        currentLocale = Locale.getDefault()
        // Starts disabled because the checkbox starts unticked. It is enabled only once the view
        // model posts true.
        binding.buttonLoader.isEnabled = false
        // The WebView is assigned before loadLinkSignCharterWebview is called, so the webViewUrl
        // observer never touches an uninitialised lateinit field.
        webViewCharter = WebView(context)
        webViewCharter.webChromeClient = WebChromeClient()
        webViewCharter.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // The shimmer placeholder stays visible until the first page finishes loading.
                binding.shimmerLayout.stopAndHide()
            }
        }
        webViewCharter.settings.javaScriptEnabled = true
        webViewCharter.settings.userAgentString = "Chrome/13.0.782.112"
        binding.contentContainer.addView(webViewCharter)

        context.applyLocale(currentLocale.toString())
        updateSignButtonBackground()
        charterViewModel.loadLinkSignCharterWebview()
    }

    private fun updateSignButtonBackground() {
        // A ticked box gives the main default rounded drawable, and an unticked box gives the
        // disabled rounded drawable.
        binding.firstLayout.background = when {
            binding.checkBox.isChecked -> ContextCompat.getDrawable(context, Drawables.drawable_button_main_default_rounded)
            else -> ContextCompat.getDrawable(context, Drawables.drawable_button_main_disabled_rounded)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home arrow goes through the back dispatcher, so it follows the same
                // path as the system back action.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
