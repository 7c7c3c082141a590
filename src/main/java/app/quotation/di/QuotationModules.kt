/*
 * Declares the Koin module for the quotation flow: one ProposalDraftState kept for the container's
 * lifetime, a fresh QuotationStepNavigator per injection, and one view model definition per
 * screen. Each get() is resolved by the constructor parameter's type when the view model is first
 * requested, so a type with no binding in any loaded module fails only then, at runtime. Screens
 * needing a Context read the one given to startKoin through androidContext(). The module must be
 * loaded by startKoin before any of these screens opens.
 */
package app.quotation.di

import com.calvomex.features.quotation.QuotationCheckListViewModel
import com.calvomex.features.quotation.detailcostplus.QuotationStepDescriptionViewModel
import com.calvomex.features.quotation.detailcostplus.QuotationStepDetailFrequencyViewModel
import com.calvomex.features.quotation.detailfixed.QuotationLinesViewModel
import com.calvomex.features.quotation.detailfixed.QuotationStepLinesViewModel
import com.calvomex.features.quotation.informations.QuotationStepInformationViewModel
import com.calvomex.features.quotation.missions.QuotationNameViewModel
import com.calvomex.features.quotation.taxes.CostPlusTaxesViewModel
import com.calvomex.features.quotation.taxes.QuotationStepFixedTaxesViewModel
import com.calvomex.features.quotation.terms.QuotationStepTermsViewModel
import com.calvomex.features.quotation.typeproject.ProjectTypePresenter
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import summary.QuotationSummaryViewModel
import kotlinx.coroutines.Dispatchers
import proposal.draft.ProposalDraftState
import proposal.draft.ProposalDraftStore

/**
 * Nothing is built when the module loads; each lambda runs on the first request for its type.
 */
val quotationModule = module {

    /**
     * The quote being written, shared by the check list and every step, and the steps' navigation
     */
    single<ProposalDraftState> { ProposalDraftStore() }
    // factory builds a new navigator on every injection, so navigators are never shared; only its
    // single constructor argument comes from the container.
    factory { QuotationStepNavigator(get()) }

    /**
     * Quotation Check List
     */

    viewModel {
        // Koin keeps this view model in the requesting screen's ViewModelStore, so it survives
        // configuration changes; its eight get() arguments are each resolved by parameter type.
        QuotationCheckListViewModel(
                dispatcher = Dispatchers.Main,
                context = androidContext(),
                quotationDraftManager = get(),
                appSessionManager = get(),
                customerRepository = get(),
                freelancerProfileRepository = get(),
                webviewRepository = get(),
                quotationRepository = get(),
                referentialRepository = get(),
                trackingService = get()
        )
    }

    /**
     * Quotation Step Information
     */

    viewModel {
        QuotationStepInformationViewModel(
                dispatcher = Dispatchers.Main,
                quotationDraftManager = get(),
                appSessionManager = get(),
                webviewRepository = get(),
                profileRepository = get()
        )
    }

    /**
     * Quotation Summary
     */

    viewModel {
        // Only this view model takes the shared ProposalDraftState under that name, so it sees the
        // single instance declared above.
        QuotationSummaryViewModel(
                dispatcher = Dispatchers.Main,
                context = androidContext(),
                proposalDraftState = get(),
                pendingActionRepository = get()
        )
    }

    /**
     * Quotation Name
     */

    viewModel {
        // Context comes from get() instead of androidContext(); both resolve the Context
        // registered with startKoin.
        QuotationNameViewModel(
                context = get(),
                quotationDraftManager = get()
        )
    }

    /**
     * Quotation Project type
     */

    viewModel {
        ProjectTypePresenter(
                context = get(),
                quotationDraftManager = get()
        )
    }

    /**
     * Quotation Step Serie
     */

    viewModel {
        // Dispatchers.Main is fixed here rather than resolved, so coroutines launched on it run on
        // the Android main thread and need a Main dispatcher on the classpath.
        QuotationLinesViewModel(
                dispatcher = Dispatchers.Main,
                appSessionManager = get(),
                quotationDraftManager = get()
        )
    }

    // The lines step gets a second view model that also takes quotationRepository.
    viewModel {
        QuotationStepLinesViewModel(
                dispatcher = Dispatchers.Main,
                appSessionManager = get(),
                quotationDraftManager = get(),
                quotationRepository = get()
        )
    }

    /**
     * Quotation Step Taxes
     */

    viewModel {
        QuotationStepFixedTaxesViewModel(
                dispatcher = Dispatchers.Main,
                context = androidContext(),
                appSessionManager = get(),
                quotationDraftManager = get(),
                quotationRepository = get()
        )
    }

    // Takes the same five arguments as the fixed taxes view model.
    viewModel {
        CostPlusTaxesViewModel(
                dispatcher = Dispatchers.Main,
                context = androidContext(),
                appSessionManager = get(),
                quotationDraftManager = get(),
                quotationRepository = get()
        )
    }

    /**
     * Quotation Conditions
     */

    viewModel {
        QuotationStepTermsViewModel(
                dispatcher = Dispatchers.Main,
                context = get(),
                quotationDraftManager = get(),
                webviewRepository = get()
        )
    }

    /**
     * Quotation Extent Detail
     */


    viewModel {
        QuotationStepDetailFrequencyViewModel(
                dispatcher = Dispatchers.Main,
                context = androidContext(),
                appSessionManager = get(),
                quotationDraftManager = get(),
                quotationRepository = get()
        )
    }

    // Built without a dispatcher, from context, session and draft only.
    viewModel {
        QuotationStepDescriptionViewModel(
                context = get(),
                appSessionManager = get(),
                quotationDraftManager = get()
        )
    }

}
