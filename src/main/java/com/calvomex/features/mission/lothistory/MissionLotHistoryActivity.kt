/*
 * Shows a mission's lot history: the mission arrives as a serializable intent extra and is handed
 * to the view model. Each lot emitted by the view model becomes a card in the header row, and
 * failures appear as error banners. A document tap on a card calls onDownloadDocument, which asks
 * the view model for the attachment. The resulting attachment file is downloaded only when it
 * carries a URL.
 */
package com.calvomex.features.mission.lothistory

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import app.core.extensions.downloadFileWithDefault
import app.core.extensions.setupActionBar
import app.core.extensions.observeNew
import com.calvomex.app.R.color as ColorRes
import app.ui.binding2.CollapsingHeaderBinding
import com.calvomex.api.models.CostPlusMissionResource
import com.calvomex.api.models.ResourceLink
import common.ui.base.BaseBindingActivity2
import ui.components.ErrorBanner
import org.koin.androidx.viewmodel.ext.android.viewModel

class MissionLotHistoryActivity : BaseBindingActivity2<CollapsingHeaderBinding>() {

    private val viewModel: MissionLotHistoryViewModel by viewModel()
    private lateinit var mission: CostPlusMissionResource

    override fun inflateBinding() {
        binding = CollapsingHeaderBinding.inflate(layoutInflater)
    }

    override fun setupObservers() {
        viewModel.failure.observe(this) {
            ErrorBanner(context, window, it).showWithDefaultColor()
        }
    }

    override fun setupListeners() {}

    override fun setupViews() {
        viewModel.lotStates.observe(this) { lots ->
            for (item in lots) {
                // Passes onDownloadDocument as the card's callback so that document taps reach the
                // view model.
                binding.headerRow.addView(HistoryLotItemView(context, item, ::onDownloadDocument))
            }
        }
        viewModel.attachmentFile.observeNew(this) {
            // An attachment with a null url is ignored and nothing is downloaded.
            if (it.url != null) this.downloadFileWithDefault(it.url!!, it.name)
        }
    }

    override fun handleIntent(
        savedInstanceState: Bundle?,
        intent: Intent
    ) {
        // The error banner and the lot cards both use this context.
        context = this
        val extras = intent.extras
        extras?.let {
            // From API 33 the typed getSerializable is used, and older versions cast the untyped
            // result. A missing extra gives null either way.
            val item = (if (Build.VERSION.SDK_INT >= 33) it.getSerializable(EXTRA_MISSION, CostPlusMissionResource::class.java) else it.getSerializable(EXTRA_MISSION) as CostPlusMissionResource?)
            // Without a mission, loadMission is never called and mission stays uninitialised, but
            // the app bar is still set up below.
            if (item != null) {
                mission = item
                with(viewModel) {
                    loadMission(mission)
                }
            }
        }
        setupAppBar()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            // The toolbar's home button goes through the back dispatcher, and returning true marks
            // the event as handled.
            onBackPressedDispatcher.onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun setupAppBar() {
        this.setupActionBar(binding.appBar.toolbar, ColorRes.toolbarBackground, ColorRes.toolbarTint, true, false)
        binding.appBar.bindScrollListener(binding.scrollView, binding.titleText)
    }
    /**
     * Each card calls this to start loading an attachment.
     */
    fun onDownloadDocument(filename: String, resourceLink: ResourceLink){
        viewModel.loadAttachment(filename, resourceLink)
    }

    companion object {
        /**
         * createIntent and handleIntent use this same key to write and read the mission.
         */
        val EXTRA_MISSION = "mission"
        fun createIntent(context: Context, mission: CostPlusMissionResource) =
            Intent(context, MissionLotHistoryActivity::class.java).apply {
                putExtra(EXTRA_MISSION, mission)
            }
    }
}
