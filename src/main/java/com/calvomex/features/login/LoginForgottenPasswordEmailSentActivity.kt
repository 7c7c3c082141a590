/*
 * Confirmation screen reached after a reset email is requested. Its single button finishes with
 * RESULT_OK, which makes the launching forgotten-password screen close too. Back finishes without
 * setting a result, so the caller stays open.
 */
package com.calvomex.features.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.SingleButtonBinding
import app.core.extensions.onClick
import login.AnimatedIllusActivity
import com.calvomex.app.R.anim as AnimationRes

class LoginForgottenPasswordEmailSentActivity : AnimatedIllusActivity<SingleButtonBinding>() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, LoginForgottenPasswordEmailSentActivity::class.java)
        }
    }

    private fun finishWithResult() {
        // The result must be set before finish so that it reaches the caller's launcher.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun showIllustration() {
        manageIllus(binding.bodyLayout)
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        context = this
        setupViews()
    }

    private fun setupViews() {
        binding.toolbar.run {
            setupToolbar(this)
        }

        // Posted so that manageIllus runs after setup returns, once bodyLayout has been attached
        // and laid out.
        binding.bodyLayout.post {
            showIllustration()
        }
    }

    override fun initListeners() {
        binding.actionButton.onClick {
            finishWithResult()
        }
    }

    override fun initViewModel() {
        // Other hooks read binding, which is assigned only here.
        binding = SingleButtonBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // nothing to do
    }

    override fun initViews() {
        // nothing to do
    }

    override fun onBackPressed() {
        // No result is set here, so the caller receives RESULT_CANCELED and keeps its screen open.
        finish()
        overridePendingTransition(AnimationRes.enterAnim, AnimationRes.exitAnim)
    }

    @Suppress("DEPRECATION")
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
