/*
 * Shows a home tab of mission sections in Compose, or an empty state when there is nothing to
 * list. initViews builds the app bar, the empty-state view and the section list, which stays
 * hidden. observeLoadingState then starts viewModel.observeSources and shows either the list or
 * the empty state on each viewStateMediator emission. Pull-to-refresh, every resume after the
 * first, and the two activity-result launchers all lead to onMissionRefresh, which calls
 * observeSources again after RELOAD_DELAY. fragmentContext is assigned in onAttach and used by
 * every navigator call.
 */
package com.calvomex.features.mission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import app.core.extensions.applyStatusBarInset
import app.core.extensions.hide
import app.core.extensions.onClick
import app.core.extensions.updateVisibility
import app.core.extensions.openUrl
import app.core.extensions.setOnRefresh
import com.calvomex.app.R
import app.ui.binding2.HomeScreenBinding
import app.ui.sections.ProjectSection
import app.ui.sections.ProposalSection
import app.viewmodel.ProjectsEmptyStateView
import com.calvomex.api.models.MissionItemResource
import com.calvomex.api.models.ResourceLink
import com.calvomex.common.ui.base.HomeFragment
import com.calvomex.features.mission.search.MissionSearchComposeActivity
import timber.log.Timber
import ui.components.ErrorBanner
import unnamed.setThemedContent
import app.navigation2.ConversationNavigator
import app.navigation2.MissionNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject

class MissionsFragment : HomeFragment<HomeScreenBinding>() {

    /**
     * SECTION_PAGE_SIZE caps the business-proposal and current-mission sections, and
     * COMPACT_PAGE_SIZE caps the closed and draft sections. The proposals section uses its own
     * literal cap of 3. RELOAD_DELAY is in milliseconds.
     */
    companion object {
        private const val SECTION_PAGE_SIZE = 20
        private const val COMPACT_PAGE_SIZE = 1
        private const val RELOAD_DELAY = 1000L
    }

    /**
     * missionActions and proposalActions are injected by Koin. Every navigation from this screen
     * goes through one of them.
     */
    private val missionActions: MissionNavigator by inject()

    private val viewModel by viewModel<MissionsViewModel>()

    private val proposalActions: ConversationNavigator by inject()

    /**
     * Tells the first onResume apart from later ones, so a reload only follows a return to this
     * screen.
     */
    private var hasResumed = false

    /**
     * Ignores the result code and always reloads. The Handler waits 1000 ms before calling
     * onMissionRefresh, which waits another 1000 ms, so observeSources runs about 2000 ms after
     * the result.
     */
    private val refreshLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        Handler(Looper.getMainLooper()).postDelayed({ onMissionRefresh() }, RELOAD_DELAY)
    }

    /**
     * Registered in a property initializer, which ensures registration happens before the fragment
     * starts. A non-OK result, missing data or an absent ResourceLink extra does nothing.
     */
    val missionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getSerializableExtra(
                        MissionNavigator.customerLinkKey,
                        ResourceLink::class.java,
                    )
                } else {
                    @Suppress("DEPRECATION")
                    data.getSerializableExtra(
                        MissionNavigator.customerLinkKey,
                    ) as ResourceLink?
                }?.let { link ->
                    missionActions.openMissionLinkChoice(fragmentContext, link, onLinkSelected = ::onMissionRefresh)
                }
            }
        }
    }

    /**
     * lateinit, so setupActivityResultLauncher must be called before a proposal item is tapped.
     * Otherwise Kotlin throws UninitializedPropertyAccessException when it is read.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Stores the inflated binding in the base class's binding property before returning its root.
     * The other methods here read views through that property.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View = HomeScreenBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    /**
     * Only sets up views. Loading starts in observeLoadingState, so the list container is hidden
     * here and shown once the first state arrives.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        Timber.i("Fragment mission loaded - onViewCreated")

        binding.run {
            initAppBar(
                context = fragmentContext,
                appBarLayout = appBar.appBarContainer,
                appBarTitle = appBar.titleText,
                backgroundColor = R.color.header_background,
                title = getString(R.string.tab_projects_title),
                nestedScroll = scrollView,
                zenCard = contentContainer,
            )

            addParallaxListener(
                context = fragmentContext,
                appBarLayout = appBar.appBarContainer,
                nestedScroll = scrollView,
                shapeLeft = topShape,
                shapeRight = bottomShape,
                shapeMiddle = middleShape,
            )

            // initSections adds the section ComposeView to listContainer before listContainer is
            // hidden, so the list is in place when the first emission reveals it.
            initSections()
            // Sections stay hidden until the first viewStateMediator emission chooses between them and the
            // empty state.
            listContainer.hide()
            // Insets are applied after the sections are built and cover the content container,
            // toolbar and refresh layout.
            this@MissionsFragment.applyStatusBarInset(
                contentContainer,
                appBar.toolbar,
                refreshLayout,
            )
        }
    }

    /**
     * fragmentContext is set here, before any view exists, so the launcher callbacks and
     * navigators can use it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
    }

    /**
     * Builds two Compose trees: the empty-state view inside composeView, and the section column
     * added to listContainer. observeLoadingState makes only one of them visible at a time.
     */
    private fun initSections() {
        binding.run {
            // Both the empty-state create button and the floating button open the mission review
            // through missionLauncher, so a link returned from either is handled the same way.
            composeView.setThemedContent {
                ProjectsEmptyStateView(
                    onCreateQuoteClick = {
                        missionActions.openMissionReview(
                            context = fragmentContext,
                            launcher = missionLauncher
                        )
                    }
                )
            }

            // Sections are chosen from the viewModel's state values read while composing. The
            // current and closed mission sections are always emitted, and the others only when
            // they have content.
            listContainer.addView(
                ComposeView(requireContext()).apply {
                    setThemedContent {
                        Column(
                            modifier = Modifier
                                .padding(bottom = dimensionResource(R.dimen.spacing_medium)),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // The first visible section gets the full padding
                            var isFirstSection = true

                            // Proposal taps go through activityResultLauncher, which comes from
                            // setupActivityResultLauncher. "Show all" on this section calls
                            // closeMissionScreen instead of the search screen.
                            if (viewModel.proposalViewStates.value.isNotEmpty()) {
                                // Proposals section, only when there are proposals
                                ProposalSection(
                                    proposalActions = viewModel.proposalViewStates.value,
                                    maxItems = 3,
                                    onShowAllClicked = {
                                        missionActions.closeMissionScreen(
                                            context = fragmentContext
                                        )
                                    },
                                    onItemClicked = {
                                        proposalActions.openProposal(
                                            context = context,
                                            launcher = activityResultLauncher,
                                            proposal = it,
                                        )
                                    },
                                    modifier = Modifier
                                        .padding(
                                            start = dimensionResource(R.dimen.spacing_medium),
                                            end = dimensionResource(R.dimen.spacing_medium),
                                            bottom = dimensionResource(R.dimen.spacing_medium),
                                        ),
                                )
                                isFirstSection = false
                            }

                            // Example: with no proposals and 0 business proposals, isFirstSection
                            // is still true, so the current missions section gets padding on all
                            // sides. Otherwise it gets no top padding.
                            if (viewModel.businessProposalsState.value.totalElements > 0) {
                                ProjectSection(
                                    type = MissionItemResource.Type.BUSINESS_PROPOSAL,
                                    category = MissionItemResource.Category.CURRENT,
                                    missions = viewModel.businessProposalsState,
                                    maxItems = SECTION_PAGE_SIZE,
                                    onShowAllClicked = ::onShowAllClickedOnSection,
                                    onItemClicked = ::onItemClicked,
                                    modifier = if (isFirstSection) Modifier
                                        .padding(dimensionResource(R.dimen.spacing_medium))
                                    else Modifier
                                        .padding(
                                            start = dimensionResource(R.dimen.spacing_medium),
                                            end = dimensionResource(R.dimen.spacing_medium),
                                            bottom = dimensionResource(R.dimen.spacing_medium),
                                        ),
                                )
                                isFirstSection = false
                            }

                            // Current missions section - Always shown
                            ProjectSection(
                                type = MissionItemResource.Type.MISSION,
                                category = MissionItemResource.Category.CURRENT,
                                missions = viewModel.currentMissionsState,
                                maxItems = SECTION_PAGE_SIZE,
                                onShowAllClicked = ::onShowAllClickedOnSection,
                                onItemClicked = ::onItemClicked,
                                modifier = if (isFirstSection) Modifier
                                    .padding(dimensionResource(R.dimen.spacing_medium))
                                else Modifier
                                    .padding(
                                        start = dimensionResource(R.dimen.spacing_medium),
                                        end = dimensionResource(R.dimen.spacing_medium),
                                        bottom = dimensionResource(R.dimen.spacing_medium),
                                    ),
                            )

                            // Closed Mission Section - Always shown
                            ProjectSection(
                                type = MissionItemResource.Type.MISSION,
                                category = MissionItemResource.Category.CLOSED,
                                missions = viewModel.closedMissionsState,
                                maxItems = COMPACT_PAGE_SIZE,
                                onShowAllClicked = ::onShowAllClickedOnSection,
                                onItemClicked = ::onItemClicked,
                            )

                            // Drafts and pending drafts both use the DRAFT_BUSINESS_PROPOSAL type
                            // but different categories. A tap on a draft therefore goes through
                            // the draft branch of onItemClicked.
                            if (viewModel.draftMissionsState.value.totalElements > 0) {
                                ProjectSection(
                                    type = MissionItemResource.Type.DRAFT_BUSINESS_PROPOSAL,
                                    category = MissionItemResource.Category.DRAFTS,
                                    missions = viewModel.draftMissionsState,
                                    maxItems = COMPACT_PAGE_SIZE,
                                    onShowAllClicked = ::onShowAllClickedOnSection,
                                    onItemClicked = ::onItemClicked,
                                )
                            }

                            // Items pending internal compliance are given an empty click handler,
                            // so tapping them does nothing; "show all" still opens the search
                            // screen.
                            if (viewModel.draftPendingBusinessProposalsState.value.totalElements > 0) {
                                ProjectSection(
                                    type = MissionItemResource.Type.DRAFT_BUSINESS_PROPOSAL,
                                    category = MissionItemResource.Category.DRAFTS_PENDING_INTERNAL_COMPLIANCE,
                                    missions = viewModel.draftPendingBusinessProposalsState,
                                    maxItems = COMPACT_PAGE_SIZE,
                                    onShowAllClicked = ::onShowAllClickedOnSection,
                                    onItemClicked = { },
                                )
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Returning from any activity started here also resumes the fragment. That return schedules a
     * reload in addition to any launcher callback.
     */
    override fun onResume() {
        super.onResume()
        // The first resume only marks the screen as shown; later ones reload the missions
        if (!hasResumed) {
            hasResumed = true
        } else {
            onMissionRefresh()
        }
    }

    /**
     * Cancels any animations still running on these views before the base class tears the view
     * down, so none keeps running on views that are being destroyed.
     */
    override fun onDestroyView() {
        binding.run {
            topShape.animate().cancel()
            bottomShape.animate().cancel()
            middleShape.animate().cancel()
            composeView.animate().cancel()
            shimmerLayout.animate().cancel()
        }
        super.onDestroyView()
    }

    override fun observeData() {
        // The pull gesture waits RELOAD_DELAY, then onMissionRefresh waits again. Example:
        // observeSources runs about 2000 ms after the pull, and hideRefreshing clears the spinner
        // on the next state emission.
        binding.refreshLayout.setOnRefresh {
            binding.refreshLayout.postDelayed({ onMissionRefresh() }, RELOAD_DELAY)
        }

        binding.floatingButton.onClick {
            missionActions.openMissionReview(
                context = fragmentContext,
                launcher = missionLauncher
            )
        }
    }

    /**
     * Each failure emitted by the viewModel shows a colored ErrorBanner on the activity window.
     */
    override fun setupAdapter() {
        viewModel.failure.observe(this) { failure ->
            ErrorBanner(context = fragmentContext, window = requireActivity().window, error = failure)
                .showWithColor()
        }
    }

    /**
     * observeToasts is registered before observeLoadingState, and observeLoadingState both starts
     * loading and observes its result.
     */
    override fun setupListeners() {
        observeToasts()
        observeLoadingState()
    }

    /**
     * Loads the sections and shows either them or the empty state once loaded
     */
    private fun observeLoadingState() {
        // observeSources is called before observing, so the first emission reflects the sources
        // this call starts.
        viewModel.observeSources()
        viewModel.viewStateMediator.observe(this) { state ->
            binding.run {
                shimmerLayout.hide()
                colorResId = R.color.header_background
                // The list and the floating button are shown together and are hidden whenever
                // showGlobalEmptyState is true. The empty-state composeView gets the opposite
                // visibility.
                listContainer.updateVisibility(!state.showGlobalEmptyState)
                floatingButton.updateVisibility(!state.showGlobalEmptyState)
                composeView.updateVisibility(state.showGlobalEmptyState, false)
            }

            hideRefreshing()
        }
    }

    /**
     * Observes toasts
     */
    private fun observeToasts() {
        // Each emitted value is treated as a URL and opened. If the fragment is no longer
        // attached, context is null and the value is dropped.
        viewModel.errorMessage.observe(this) { url ->
            this@MissionsFragment.context?.openUrl(url = url)
        }
    }

    /**
     * Callback when an item is clicked.
     */
    private fun onItemClicked(item: MissionItemResource) {
        // Every type except DRAFT_BUSINESS_PROPOSAL opens a details screen without a launcher.
        // Those screens cause a reload only through onResume.
        when (item.type) {
            // Drafts go through refreshLauncher, so returning from the target action always
            // triggers a delayed reload, in addition to onLinkSelected.
            MissionItemResource.Type.DRAFT_BUSINESS_PROPOSAL -> missionActions.openMissionItem(
                context = fragmentContext,
                item = item,
                launcher = refreshLauncher,
                onLinkSelected = ::onMissionRefresh,
            )

            else -> missionActions.openMissionItemDetails(
                context = fragmentContext,
                resource = item,
            )
        }
    }

    /**
     * Reloads the missions after the refresh delay of the home screen.
     */
    fun onMissionRefresh(link: ResourceLink? = null) {
        Timber.d("Mission refresh $link")
        // The link parameter is only logged and does not affect the reload. Posting on
        // refreshLayout runs observeSources on the main thread after reloadDelay, which is 1000
        // ms.
        binding.refreshLayout.postDelayed({ viewModel.observeSources() }, reloadDelay())
    }

    private fun reloadDelay() = RELOAD_DELAY

    /**
     * Hides layout for refreshing
     */
    private fun hideRefreshing() {
        // Checking first avoids resetting the spinner when the emission did not come from a
        // pull-to-refresh.
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.isRefreshing = false
        }
    }

    /**
     * Sets the launcher used when a proposal is opened from the proposals section.
     */
    fun setupActivityResultLauncher(activityResultLauncher: ActivityResultLauncher<Intent>) {
        this.activityResultLauncher = activityResultLauncher
    }

    /**
     * Opens the search screen for the section's category and type with the given query and isMine
     * flag. It uses plain startActivity, so no result comes back and the reload on return comes
     * from onResume.
     */
    private fun onShowAllClickedOnSection(
        category: MissionItemResource.Category,
        type: MissionItemResource.Type,
        query: String,
        isMine: Boolean,
    ) {
        fragmentContext.startActivity(
            MissionSearchComposeActivity.createIntent(fragmentContext, category, type, query, isMine)
        )
    }
}
