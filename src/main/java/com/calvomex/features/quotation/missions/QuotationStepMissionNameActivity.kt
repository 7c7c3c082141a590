/*
 * Shows the mission name held in the shared proposal draft state as one quotation step, with an
 * icon that opens the name editor and a button that closes the step. On start, a missing name
 * sends the user straight to the editor. Confirming resets the step in the view model and returns
 * RESULT_OK to the caller.
 */
package com.calvomex.features.quotation.missions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.quotation.di.QuotationBaseActivity
import app.quotation.di.QuotationStepNavigator
import ui.binding2.IconButtonRowBinding
import app.core.extensions.onClick
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import proposal.draft.ProposalDraftState

class QuotationStepMissionNameActivity : QuotationBaseActivity<IconButtonRowBinding>() {

    val viewModel by viewModel<QuotationNameViewModel>()
    val router by inject<QuotationStepNavigator>()
    val quotationStore by inject<ProposalDraftState>()

    override fun inflateBinding() {
        this.binding = IconButtonRowBinding.inflate(this.layoutInflater)
    }

    override fun setupListeners() {
        this.binding.icon.onClick {
            router.openMissionEditName(context)
        }

        this.binding.actionButton.onClick {
            viewModel.resetStep()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun setupObservers() {

    }

    override fun setupViews() {
    }

    /**
     * The title is read on every resume rather than once at start, so a name saved in the editor
     * shows when the user comes back.
     */
    override fun onResume() {
        super.onResume()

        val mission = quotationStore.getSubject()
        binding.titleText.text = mission
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // context must be set before the editor launch below and the icon listener, which both
        // pass it to the router.
        this.context = this

        val toolbar = this.binding.included.toolBar
        initToolBar(toolbar)

        // No mission name yet: go straight to the editor
        if (this.quotationStore.getSubject().isNullOrEmpty()) {
            this.router.openMissionEditName(this.context)
        }
    }

    companion object {
        /**
         * The intent carries no extras; the step reads its data from the injected draft state.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, QuotationStepMissionNameActivity::class.java)
        }
    }
}
