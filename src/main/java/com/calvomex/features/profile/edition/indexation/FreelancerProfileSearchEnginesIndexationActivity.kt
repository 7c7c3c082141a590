/*
 * Screen where a freelancer chooses whether their profile may be indexed by search engines.
 * handleIntent fills the shared layout: toolbar, check box preset from the view model, and an info
 * highlight. Check box changes only update the view model, and nothing is stored until the button
 * calls save. The outcome comes back through two observed values: a failure stops the loader and
 * shows an error banner, and a completed save stops the loader and closes the screen.
 */
package com.calvomex.features.profile.edition.indexation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import ui.components.ErrorBanner
import common.ui.base.BaseBindingActivity
import app.ui.binding3.ScreenAppBarBinding
import app.core.extensions.onCheckedChange
import app.core.extensions.onClick
import app.core.extensions.setupActionBar
import app.core.extensions.hide
import app.highlight.HighlightData
import app.highlight.HighlightType
import app.highlight.HighlightView
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import unnamed.setThemedContent
import features.profile.indexation.FreelancerProfileSearchEnginesIndexationViewModel

class FreelancerProfileSearchEnginesIndexationActivity : BaseBindingActivity<ScreenAppBarBinding>() {
    private lateinit var context: Context
    private val viewModel by viewModel<FreelancerProfileSearchEnginesIndexationViewModel>()

    companion object {
        fun createIntent(context: Context) =
            Intent(context, FreelancerProfileSearchEnginesIndexationActivity::class.java)
    }

    override fun initViewModel() {
        // Every other method reads binding, so they all depend on this assignment.
        binding = ScreenAppBarBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewModel.failure.observe(this) {
            binding.buttonLoader.resetLoader()
            // Uses the context field, which is only assigned in handleIntent.
            ErrorBanner(context, window, it).showWithDefaultColor()
        }
    }

    override fun initData() {
        // A successful save is the only path that finishes this screen; on failure the user stays
        // here to retry.
        viewModel.indexationDone.observe(this) { closeScreen() }
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        context = this
        setupToolbar()
        binding.apply {
            checkBox.isChecked = viewModel.isIndexable()

            firstComposeView.setThemedContent {
                HighlightView(
                    highlightData = HighlightData(
                        description = getString(R.string.indexation_short_info),
                        highlightType = HighlightType.INFO,
                        descriptionLong = getString(R.string.indexation_long_info),
                    ),
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Goes through the back dispatcher so any registered back callbacks handle the up
                // arrow too; returning true consumes the event.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun initListeners() {
        // Records the choice in the view model only; it is persisted when save is called.
        binding.checkBox.onCheckedChange { _, isChecked -> viewModel.setIndexable(isChecked) }
        binding.buttonLoader.onClick {
            // The loader stays active until either the failure observer or closeScreen resets it.
            binding.buttonLoader.startLoading()
            viewModel.save()
        }
    }

    private fun setupToolbar() {
        setupActionBar(binding.appBarLayout.toolbar, R.color.toolbarColor, R.color.toolbarIconColor, showHomeAsUp = true, isDark = false)
        // The shared layout's title, check box word and comment field are the deletion's: this screen has its own.
        binding.appBarLayout.title = getString(R.string.screen_app_bar_title_indexation)
        binding.checkBox.text = getString(R.string.signup_indexation_checkbox_label)
        binding.editText.hide()
        binding.appBarLayout.bindScrollListener(binding.scrollView, binding.textView)
    }

    private fun closeScreen() {
        binding.buttonLoader.resetLoader()
        finish()
    }
}
