/*
 * Shows a two-button signup screen: cancel sends the user to the freelancer-only info screen and
 * confirm opens the signup welcome screen, both through the injected FreelancerNavigator. The
 * layout is inflated in initViewModel and stored in binding, which the listener setup and
 * handleIntent then read.
 */
package com.calvomex.features.profile.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import common.ui.base.BaseBindingActivity
import app.ui.binding3.ActionButtonsBinding
import app.core.extensions.getStatusBarHeight
import app.core.extensions.onClick
import app.core.extensions.setStatusBarStyle
import app.core.extensions.setTopMargin
import app.navigation2.FreelancerNavigator
import org.koin.android.ext.android.inject

class SignupCreateAccountUndefinedProfileActivity : BaseBindingActivity<ActionButtonsBinding>() {

    val viewModel: FreelancerNavigator by inject()

    companion object Launcher {
        fun createIntent(context: Context) = Intent(context, SignupCreateAccountUndefinedProfileActivity::class.java)
    }

    override fun initListeners() {
        // The activity itself is passed as the Context, so the navigator starts the next screen
        // from this one.
        binding.cancelButton.onClick {
            viewModel.goToFreelancerOnlyInfoScreen(this@SignupCreateAccountUndefinedProfileActivity)
        }

        binding.confirmButton.onClick {
           viewModel.openSignupWelcome(this@SignupCreateAccountUndefinedProfileActivity)
        }
    }

    /**
     * This is where binding gets its value, so it has to run before initListeners or handleIntent
     * touch binding.
     */
    override fun initViewModel() {
        val actionButtonsBinding = ActionButtonsBinding.inflate(layoutInflater)
        binding = actionButtonsBinding
    }

    override fun initData() {
    }

    override fun initViews() {
    }

    /**
     * initListeners and handleIntent both read binding, and this is the only place it is set.
     */
    override fun onBackPressed() {
    }

    /**
     * Returning false, with the back press override also empty, leaves the two buttons as the only
     * way off this screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        return false
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // Shifting the root up by the status bar height means the content draws behind the status
        // bar.
        this.setStatusBarStyle(window, true)
        // Pull the layout up under the status bar
        binding.root.setTopMargin(-this.getStatusBarHeight())
    }
}
