/*
 * Shows a choice between a company and a freelancer account, plus a button that opens a URL from
 * string resources. The company option opens the freelancer info screen with a true flag. The
 * freelancer option first records a tracking event through the view model, then opens country
 * choice. The click handlers and the toolbar setup read the binding and the context field, which
 * handleIntent assigns.
 */
package com.calvomex.features.profile.signup.account

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import common.ui.base.BaseBindingActivity
import com.calvomex.features.profile.signup.SignupCreateAccountViewModel
import app.ui.binding3.LinearToolbarBinding
import app.core.extensions.onClick
import app.core.extensions.openUrl
import app.core.extensions.setupActionBar
import app.navigation2.FreelancerNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R

class SignupChoiceTypeAccountActivity : BaseBindingActivity<LinearToolbarBinding>() {

    companion object

    private val session: FreelancerNavigator by inject()
    /**
     * Assigned only in handleIntent, so a click handler running before that call would throw.
     */
    private lateinit var context: AppCompatActivity
    private val viewModel by viewModel<SignupCreateAccountViewModel>()

    override fun initListeners() {
        binding.layoutCompany.onClick {
            session.goToFreelancerOnlyInfoScreen(context, true)
        }

        binding.layoutFreelancer.onClick {
            // Only the freelancer path records this event; the company path navigates without
            // tracking.
            viewModel.trackCreateAccountStarted()
            session.openCountryChoice(context)
        }

        binding.btnDiscoverMaltStrategy.onClick {
            context.openUrl(context.getString(R.string.url_info_malt_strategy))
        }
    }

    override fun initData() {

    }

    /**
     * The binding is created here rather than in initViews; initListeners and initToolbar read
     * binding, so this must run before them.
     */
    override fun initViewModel() {
        binding = LinearToolbarBinding.inflate(layoutInflater)
    }

    override fun initViews() {

    }

    override fun onBackPressed() {
        finish()
        // Called right after finish so these animations replace the default exit transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        // Returning true reports the up action as handled.
        return true
    }

    override fun handleIntent(savedInstance: Bundle?, intent: Intent) {
        context = this
        initToolbar()
    }

    private fun initToolbar() {
        setupToolbar(binding.toolBarLoginEmail)
    }

    fun setupToolbar(toolbar: Toolbar) {
        setupActionBar(
            toolbar,
            R.color.toolbar_background,
            R.color.toolbar_content,
            showHomeAsUp = true,
            isDark = false
        )
    }
}
