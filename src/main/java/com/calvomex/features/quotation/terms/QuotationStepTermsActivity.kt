/*
 * Lists the proposal's conditions as checkable rows and enables the action button only while every
 * row is checked. Each term from the view model becomes a ConditionView that reports checkbox
 * changes and download requests back through function references. Pressing the button accepts the
 * terms and closes the screen. Download links go through the view model, and the attachment
 * observer starts a download when a URL comes back.
 */
package com.calvomex.features.quotation.terms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.children
import com.calvomex.api.models.ResourceLink
import app.core.extensions.downloadFileWithDefault
import app.core.extensions.onClick
import app.core.extensions.observeNew
import app.quotation.di.QuotationBaseActivity
import ui.binding2.ButtonRowBinding
import conditions.ConditionView
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuotationStepTermsActivity : QuotationBaseActivity<ButtonRowBinding>() {
    private val viewModel: QuotationStepTermsViewModel by viewModel<QuotationStepTermsViewModel>()

    /**
     * Only ConditionView children are tested and other children count as satisfied. An empty
     * container therefore returns true.
     */
    private fun areAllConditionsChecked() =
        binding.container.children.all { !(it is ConditionView && !it.isChecked) }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, QuotationStepTermsActivity::class.java)
    }

    override fun inflateBinding() {
        binding = ButtonRowBinding.inflate(layoutInflater)
    }

    override fun setupObservers() {}

    override fun setupViews() {
        // Each emission appends rows without clearing the container. The button state is then
        // recomputed so that terms arriving already checked can enable it.
        viewModel.terms.observe(this) { terms ->
            terms.forEach { term ->
                binding.container.addView(ConditionView(context, term.titleTerm, term.fileName, term.termLink, term.conditionChecked,
                    positionChecked = ::onCheckBoxChange,
                    downloadAttachment = ::onConditionsClicked
                ))
            }
            onCheckBoxChange()
        }

        viewModel.attachment.observeNew(this) { attachment ->
            attachment.url?.let { url ->
                this.downloadFileWithDefault(url, attachment.name)
            }
        }
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // Context is assigned before the toolbar is set up.
        context = this
        initToolBar(binding.included.toolBar)
    }

    override fun setupListeners() {
        // The check is repeated at click time. While any condition is unchecked, the click does
        // nothing.
        binding.actionButton.onClick {
            if (areAllConditionsChecked()) {
                viewModel.acceptTerms()
                finish()
            }
        }
    }

    private fun onCheckBoxChange() {
        binding.actionButton.isEnabled = areAllConditionsChecked()
    }

    private fun onConditionsClicked(name: String, link: ResourceLink?) {
        // Rows without a link do not request a download.
        link?.let { viewModel.loadAttachment(name, it) }
    }
}
