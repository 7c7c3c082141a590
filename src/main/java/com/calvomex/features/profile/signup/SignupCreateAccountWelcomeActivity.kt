/*
 * Shows a single-action welcome screen in signup whose button asks the injected SignupViewModel to
 * open profile creation. The layout is inflated into binding in initViewModel, and handleIntent
 * stores the activity as context and pulls the layout up under the status bar.
 */
package com.calvomex.features.profile.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import common.ui.base.BaseBindingActivity
import app.ui.binding3.SingleActionBinding
import app.core.extensions.getStatusBarHeight
import app.core.extensions.onClick
import app.core.extensions.setStatusBarStyle
import app.core.extensions.setTopMargin
import org.koin.android.ext.android.inject

class SignupCreateAccountWelcomeActivity : BaseBindingActivity<SingleActionBinding>() {

    /**
     * Only handleIntent assigns this, so a button click handled before it runs would read an
     * uninitialized lateinit property.
     */
    lateinit var context: Context
    private val viewModel: SignupViewModel by inject()

    companion object Launcher {
        fun createIntent(context: Context) = Intent(context, SignupCreateAccountWelcomeActivity::class.java)
    }

    override fun initListeners() {
        binding.actionButton.onClick {
            viewModel.openCreateProfile(context)
        }
    }

    override fun initViewModel() {
        val singleActionBinding = SingleActionBinding.inflate(layoutInflater)
        binding = singleActionBinding
    }

    override fun initData() {
    }

    override fun initViews() {
    }

    /**
     * Left empty, so the back press does nothing and the action button is the way onward.
     */
    override fun onBackPressed() {
    }

    override fun onSupportNavigateUp(): Boolean {
        return false
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        context = this
        this.setStatusBarStyle(window, true)
        // Pull the layout up under the status bar
        binding.root.setTopMargin(-this.getStatusBarHeight())
    }
}
