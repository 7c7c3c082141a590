package com.calvomex.features.profile.edition.indexation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import ui.components.ErrorBanner
import common.ui.base.BaseBindingActivity
import app.ui.binding3.ScrollableFormBinding
import app.core.extensions.onCheckedChange
import app.core.extensions.onClick
import app.core.extensions.setupActionBar
import app.highlight.HighlightData
import app.highlight.HighlightType
import app.highlight.HighlightView
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import unnamed.setThemedContent
import features.profile.indexation.FreelancerProfileSearchEnginesIndexationViewModel

class FreelancerProfileSearchEnginesIndexationActivity : BaseBindingActivity<ScrollableFormBinding>() {
    private val viewModel by viewModel<FreelancerProfileSearchEnginesIndexationViewModel>()

    companion object {
        fun createIntent(context: Context) =
            Intent(context, FreelancerProfileSearchEnginesIndexationActivity::class.java)
    }

    override fun inflateBinding() {
        binding = ScrollableFormBinding.inflate(layoutInflater)
    }

    override fun observeErrors() {
        viewModel.failure.observe(this) {
            // Stop the loading state so the user can retry the save after a failure.
            binding.btnSaveIndexation.reset()
            ErrorBanner(context, window, it).showWithDefaultColor()
        }
    }

    override fun setupObservers() {
        // The screen closes only once the view model reports the save done, not when the button is
        // tapped.
        viewModel.indexationDone.observe(this) { closeScreen() }
    }

    override fun onViewReady(savedInstanceState: Bundle?, intent: Intent) {
        context = this
        setupToolbar()
        binding.apply {
            indexationLayout.checkboxIndexation.isChecked = viewModel.getIndexable()

            indexationLayout.infoLayout.setThemedContent {
                HighlightView(
                    highlightData = HighlightData(
                        description = getString(R.string.indexation_short_info),
                        highlightType = HighlightType.INFO,
                        isExpandable = true,
                        descriptionLong = getString(R.string.indexation_long_info),
                    ),
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Route the toolbar up arrow through the back dispatcher so it follows the same
                // path as system back.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun bindActions() {
        // Each toggle only updates the view model. Nothing is persisted until the save button is
        // tapped.
        binding.indexationLayout.checkboxIndexation.onCheckedChange { _, isChecked -> viewModel.setIndexable(isChecked) }
        binding.btnSaveIndexation.onClick {
            // The button stays loading until either the failure observer or closeScreen resets it.
            binding.btnSaveIndexation.startLoading()
            viewModel.saveIndexation()
        }
    }

    private fun setupToolbar() {
        setupActionBar(binding.appBar.toolbar, R.attr.toolbarColor, R.attr.toolbarIconColor, showHomeAsUp = true, isDark = false)
        binding.appBar.bindScrollListener(binding.nestedScrollIndexation, binding.txtBigTitle)
    }

    private fun closeScreen() {
        binding.btnSaveIndexation.reset()
        finish()
    }
}
