/*
 * Shows a single URL passed through the intent in an embedded WebView with JavaScript enabled. A
 * toolbar label shows the URL's scheme and host, and the screen offers a refresh button and a
 * button that hands the URL to an outside browser. createIntent stores the URL under EXTRA_URL and
 * handleIntent reads it back; the other lifecycle hooks are empty apart from inflating the
 * binding.
 */
package com.calvomex.app.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.calvomex.app.R
import common.ui.base.BaseBindingActivity
import app.core.extensions.applyStatusBarColor
import app.core.extensions.onClick
import app.core.extensions.openUrl
import app.core.extensions.setupActionBar
import app.core.extensions.setupToolbar
import com.calvomex.app.databinding.ActivityWebViewBinding
import java.net.URL
import timber.log.Timber

class WebViewActivity : BaseBindingActivity<ActivityWebViewBinding>() {

    override fun initViewModel() {
        // Only the view binding is inflated here; this screen has no view model.
        binding = ActivityWebViewBinding.inflate(layoutInflater)
    }

    override fun initListeners() { /* Do nothing */
    }

    override fun initData() { /* Do nothing */
    }

    override fun initViews() { /* Do nothing */
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow behaves like system back.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        this.applyStatusBarColor(window, this, R.color.white_nightable, false)

        this.setupActionBar(binding.toolbar,
            R.color.joy_secondary_30,
            R.color.white_nightable,
            true,
            false
        )

        this.setupToolbar(binding.toolbar, R.color.joy_secondary_30)

        // A missing extra falls back to an empty string; URL then throws below and the host label
        // is left unset.
        val url = intent.getStringExtra(EXTRA_URL) ?: ""
        // Keeps link navigation inside this WebView instead of leaving the app.
        binding.webView.webViewClient = UrlOverrideClient()
        binding.webView.settings.loadsImagesAutomatically = true
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        binding.webView.loadUrl(url)
        try {
            val host =
                URL(url).protocol + "://" + URL(url).host
            binding.urlText.text = host
        } catch (e: Exception) {
            Timber.e("Error $e")
        }
        // Reloads the original URL, not the page the user navigated to.
        binding.imgRefresh.onClick { binding.webView.loadUrl(url) }
        binding.imgOpenInBrowser.onClick {
            openUrl(url)
            finish()
        }
    }

    inner class UrlOverrideClient : WebViewClient() {
        /**
         * Returning true after loading the URL itself means every link that is followed stays in
         * this view.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    companion object IntentFactory {
        private const val EXTRA_URL = "url"

        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            return intent
        }
    }
}
