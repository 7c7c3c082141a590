/*
 * Shows the freelancer's 12-month statistics and lets the user mask the sales amount. The view
 * model loads the data and posts a StatisticsViewState or a failure, and the fragment observes
 * both. It fills the text views and applies the mask last, so a fresh state never reveals a hidden
 * amount. The mask flag is read through the view model, and the info button opens a bottom sheet
 * through the injected navigator.
 */
package com.calvomex.features.dashboard.statistics

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import ui.binding.FragmentDashboardStatisticsBinding
import com.calvomex.common.ui.base.ObserverFragment
import com.calvomex.features.dashboard.DashboardBottomSheetInfoComposeFragment
import app.core.extensions.onClick
import app.core.extensions.updateVisibility
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import app.navigation2.ProfileVisibilityNavigator
import ui.components.ErrorBanner
import app.dashboard.ResourceItem

/**
 * Ce fragment permet d'afficher les statistiques + activer/désactiver la visibilité des montants
 */
class DashboardStatisticsFragment : ObserverFragment<FragmentDashboardStatisticsBinding>() {

    /**
     * Obtained through Koin; the view model starts loading statistics as soon as it is created.
     */
    private val viewModel: DashboardStatisticsViewModel by viewModel()
    private val sheetManager: ProfileVisibilityNavigator by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the error banner and the drawable lookups, which run later in observers and
        // click handlers.
        fragmentContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDashboardStatisticsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
    }

    override fun setupListeners() {
        bindActionsStatistics()
    }

    /**
     * Error observation runs from the adapter setup hook rather than from observeData.
     */
    override fun setupAdapter() = observeErrors()

    fun observeErrors() {
        // Observed with the fragment as lifecycle owner; each posted Failure shows a banner over
        // the activity window.
        viewModel.failure.observe(this) { failure ->
            ErrorBanner(fragmentContext, requireActivity().window, failure).showWithDefaultColor()
        }
    }

    override fun observeData() {
        observeStatistics()
    }

    fun bindActionsStatistics() {
        // Masquer / afficher les montants
        binding.btnShowHideSales.onClick {
            // The flag is flipped in storage first so that the refresh below reads the new value;
            // swapping the two calls would show the previous state.
            viewModel.toggleAmountVisibility()
            updateAmountVisibility()
        }

        // Détail des ventes
        binding.btnInfoSalesDetails.onClick {
            // Construction du assetBottomSheet
            // Conteneur des données d'entrées du assetBottomSheet
            val actionResource = ResourceItem(
                getString(R.string.profile_statistics_sales_details_title),
                getString(R.string.profile_statistics_sales_details_description),
                true,
                caption = getString(R.string.bottom_sheet_info_button)
            )
            // La hauteur du assetBottomSheet
            val maxHeight = 280.dp
            // l'appel l'assetBottomSheet
            val bottomSheet = DashboardBottomSheetInfoComposeFragment(actionResource, contentWidth = maxHeight)
            // 280 dp is passed as the sheet's contentWidth argument, and the navigator shows the
            // sheet on the parent fragment manager.
            sheetManager.showVisibilityConfirm(parentFragmentManager, bottomSheet)
        }
    }

    fun observeStatistics() {
        // Statistiques
        viewModel.statisticsLiveData.observe(this) { statistics ->
            binding.layoutStatistics.updateVisibility(statistics.showStatistics)
            // These fields arrive as strings already formatted by the view model.
            binding.textNbMissions.setText(statistics.nbMissions)
            binding.textNbReviews.setText(statistics.nbReviews)
            binding.textAmountSales.setText(statistics.amountSalesString)
            binding.textRating.setText(statistics.rating)
            // The sales detail button appears only for a positive amount, so an income of 0 hides
            // it.
            binding.btnInfoSalesDetails.updateVisibility(statistics.amountSales > 0)
            // Runs after textAmountSales was filled and overwrites it with either the label or the
            // mask, so a hidden amount is never left on screen.
            updateAmountVisibility()
        }
    }

    /**
     * Starts a fresh profile request, which then reloads the statistics and posts a new state to
     * the observer above.
     */
    fun loadStatistics() {
        viewModel.loadProfileStatistics()
    }

    /**
     * Mise à jour de la visibilité des montants
     */
    private fun updateAmountVisibility() {
        // Reads the stored flag on each call; viewModel.amountSalesLabel is assigned only once
        // statistics have loaded.
        if (viewModel.isAmountVisible()) {
            // Statistiques des ventes
            binding.textAmountSales.setText(viewModel.amountSalesLabel)
            binding.btnShowHideSales.setImageDrawable(ContextCompat.getDrawable(fragmentContext, R.drawable.ic_visible))
        } else {
            // The mask text is fixed and does not depend on the length of the amount.
            binding.textAmountSales.setText("***")
            binding.btnShowHideSales.setImageDrawable(ContextCompat.getDrawable(fragmentContext, R.drawable.ic_hidden))
        }
    }
}
