/*
 * Screen that shows the freelancer company's formatted address and registration number on an
 * image-button card. handleIntent binds the company straight from the view model. onResume then
 * reloads it, and the viewState observer rebinds whatever arrives. The icon asks the view model to
 * open the company web view. The action button refreshes the step and then navigates back. Values
 * from errorMessage are opened as URLs, and failures show an ErrorBanner.
 */
package com.calvomex.features.quotation.informations

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ui.components.ErrorBanner
import app.quotation.di.QuotationBaseActivity
import com.calvomex.api.models.FreelancerCompanyResource
import com.calvomex.app.core.data.models.extensions.profile.getformattedAddress
import ui.binding2.ImageButtonCardBinding
import app.core.extensions.onClick
import app.core.extensions.openUrl
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resource.ResourceConstants

class QuotationStepInformationActivity : QuotationBaseActivity<ImageButtonCardBinding>() {
    private val viewModel by viewModel<QuotationStepInformationViewModel>()

    override fun inflateBinding() {
        binding = ImageButtonCardBinding.inflate(layoutInflater)
    }

    override fun handleIntent(data: Bundle?, intent: Intent) {
        // context must be set before bindCompany, which uses it to format the address.
        context = this
        initToolBar(binding.included.toolBar, true)
        bindCompany(viewModel.getFreelancerCompany())
    }

    override fun setupViews() {
        observeToast()
        observeCompany()
    }

    override fun setupListeners() {
        binding.icon.onClick { viewModel.loadFreelancerCompanyWebview() }
        binding.actionButton.onClick {
            // The step is refreshed before back navigation, so the change is in place when the
            // previous screen returns.
            viewModel.refreshStep()
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun setupObservers() {
        viewModel.failure.observe(this) {
            ErrorBanner(context, window, it).showWithDefaultColor()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadFreelancerCompany()
    }

    private fun observeCompany() {
        viewModel.viewState.observe(this) {
            bindCompany(it.freelancerCompany)
        }
    }

    private fun observeToast() {
        // Each value emitted on errorMessage is passed to openUrl.
        viewModel.errorMessage.observe(this) { context.openUrl(it) }
    }

    private fun bindCompany(company: FreelancerCompanyResource) {
        binding.titleText.text = company.getformattedAddress(context)
        // A null registration number is shown as "-".
        binding.subtitleText.text =
            getString(ResourceConstants.registrationNumberFormat, company.registrationNumber ?: "-")
    }

    companion object {

        /**
         * Carries no extras, because handleIntent takes its data from the view model, not from the
         * intent.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, QuotationStepInformationActivity::class.java)
        }
    }
}
