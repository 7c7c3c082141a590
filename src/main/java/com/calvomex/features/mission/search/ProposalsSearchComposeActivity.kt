/*
 * Shows a Compose list of proposals from ProposalsSearchViewModel and turns each failure it emits
 * into an error banner. handleIntent registers the result launcher, colors the status bar, then
 * sets the content and starts the first load. Tapping a card opens that proposal through the
 * navigator with this launcher. When that screen returns RESULT_OK with a ResourceLink extra, the
 * mission for that link is opened.
 */
package com.calvomex.features.mission.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import app.card.ProposalCardView
import app.core.extensions.applyStatusBarColor
import app.navigation2.ConversationNavigator
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes
import com.calvomex.app.R.string as StringRes
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.calvomex.api.models.ResourceLink
import garraro.ProposalsSearchViewModel
import common.ui.base.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import scaffold.ScaffoldTitleScrollableLazyColumn
import unnamed.setThemedContent
import ui.components.ErrorBanner

class ProposalsSearchComposeActivity : BaseActivity() {
    private val viewModel by viewModel<ProposalsSearchViewModel>()
    private val navigator: ConversationNavigator by inject()

    /**
     * Assigned in handleIntent before the content is set, so card clicks can always pass it to the
     * navigator.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * The observer is bound to this activity's lifecycle, so each failure shows a banner only
     * while it is active.
     */
    override fun setupObservers() {
        viewModel.failure.observe(
            this,
            { failure ->
                ErrorBanner(context, window, failure).showWithColor()
            },
        )
    }

    override fun setupViews() = Unit

    /**
     * The toolbar home button goes through the same back dispatcher as the system back action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    /*
     * Premier lancement, on ne recharge pas
     * */
    var fresh = false

    override fun onResume() {
        super.onResume()
        // The first resume only sets the flag, because initRecyclerViewProposals already issues
        // the initial load; each later resume, such as returning from a proposal, reloads the
        // list.
        if (!fresh) {
            this.fresh = true
        } else {
            viewModel.loadProposals()
        }
    }

    override fun handleIntent(
        savedInstanceState: Bundle?,
        intent: Intent,
    ) {
        // Later calls read this field: the error banner, the navigator and the status bar color.
        context = this
        activityResultLauncher = registerResultLauncher()
        this.applyStatusBarColor(window,
            context,
            ColorRes.statusBar,
            false,
        )
        initRecyclerViewProposals()
    }

    private fun initRecyclerViewProposals() {
        setThemedContent {
            // The proposals list and the loading state are read from the view model each time this
            // content composes.
            ScaffoldTitleScrollableLazyColumn(
                title = stringResource(StringRes.toolbarTitle),
                onBack = { onBackPressedDispatcher.onBackPressed() },
                elements = viewModel.proposals.value,
                itemView = { proposalViewState ->
                    Row(
                        modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.itemPadding)),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        ProposalCardView(
                            proposalAction = proposalViewState,
                            onItemClicked = { proposal ->
                                navigator.openProposal(
                                    context,
                                    activityResultLauncher,
                                    proposal,
                                )
                            },
                        )
                    }
                },
                loadingContent = {},
                emptyContent = {},
                isLoading = viewModel.loading,
            )
        }
        // Called after setThemedContent, so the list is shown while the data loads.
        viewModel.loadProposals()
    }

    private fun registerResultLauncher(): ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Results other than RESULT_OK, or results with no data intent, are ignored.
                result.data?.let { intent ->

                    val proposal =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // On API 33 and above, the typed overload reads the extra.
                            intent.getSerializableExtra(
                                ConversationNavigator.resourceLinkExtra,
                                ResourceLink::class.java,
                            )
                        } else {
                            // Older APIs use the untyped call with a nullable cast, so a missing
                            // extra gives null rather than throwing.
                            intent.getSerializableExtra(ConversationNavigator.resourceLinkExtra) as ResourceLink?
                        }

                    // With no link in the result, nothing is opened.
                    proposal?.let { link ->
                        navigator.openMission(
                            context,
                            link,
                        )
                    }
                }
            }
        }

    companion object {
        /**
         * The intent carries no extras, and handleIntent reads none.
         */
        fun createIntent(context: Context): Intent = Intent(context, ProposalsSearchComposeActivity::class.java)
    }
}
