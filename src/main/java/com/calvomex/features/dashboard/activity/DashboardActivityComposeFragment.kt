/*
 * Builds a Compose dashboard screen from DashboardActivityViewModel state and the
 * AppSessionManager profile: a welcome or success card, a proposals section, business-proposal and
 * mission sections, and a profile-completion card. Tapping the completion card opens a bottom
 * sheet whose items start activities or Flutter screens through completionLauncher, and any return
 * from those screens refreshes the sheet. The host must call setActivityResultLauncher before a
 * proposal item is tapped. It may also set an onChangedListener, which runs when the sheet's
 * continue action fires, and it calls notifyChanged to reload the view-model data.
 */
package com.calvomex.features.dashboard.activity

import android.content.Context
import android.content.Intent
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
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.calvomex.api.models.MissionItemResource
import com.calvomex.app.core.data.models.extensions.profile.isVerticalStrategy
import com.calvomex.common.ui.base.ObserverComposeFragment
import com.calvomex.features.profile.completion.FreelancerProfileCompletionBottomSheetFragment
import com.calvomex.features.profile.completion.CompletionCheckListViewModel
import app.analytics.TrackingService
import ui.components.ErrorBanner
import app.visibility.SuccessCompleteProfileView
import app.visibility.WelcomeCardView
import dailyrate.CompletionCardView
import dashboard2.DashboardActivityViewModel
import com.calvomex.app.core.flutter.FlutterEngineService
import app.navigation2.ConversationNavigator
import app.navigation2.MissionNavigator
import com.calvomex.app.R
import app.ui.sections.ProjectSection
import app.ui.sections.ProposalSection
import session.AppSessionManager
import app.ui.TextStyles
import unnamed.setThemedContent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DashboardActivityComposeFragment : ObserverComposeFragment() {
    /**
     * Koin view model scoped to this fragment; it supplies the failure stream, profile, proposals,
     * both project pages and the completion-success flag read in onCreateView.
     */
    private val dashboardViewModel : DashboardActivityViewModel by viewModel()
    /**
     * Reassigned to a new sheet on every showProfileCompletionBottomSheet call, so
     * completionLauncher always refreshes the most recently shown sheet.
     */
    private lateinit var freelancerProfileCompletionBottomSheetFragment: FreelancerProfileCompletionBottomSheetFragment
    /**
     * Read directly during composition for the user's first name, the strategy check and the
     * completion checklist.
     */
    private val profileRepository: AppSessionManager by inject()
    /**
     * Only read when a proposal item is clicked, so reading it before setActivityResultLauncher
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    val proposalNavigator: ConversationNavigator by inject()

    val missionNavigator: MissionNavigator by inject()

    private val flutterEngineService: FlutterEngineService by inject()

    override fun observeData() {
        // Every emitted failure shows an ErrorBanner on the activity window, using the context
        // stored in onAttach; the fragment itself is the lifecycle owner.
        dashboardViewModel.failure.observe(this) { failure ->
            ErrorBanner(fragmentContext, requireActivity().window, failure).showWithColor()
        }
    }

    /**
     * No listener or view setup happens in these hooks; the whole UI is produced by onCreateView.
     */
    override fun setupListeners() {}
    override fun initViews(view: View, savedInstanceState: Bundle?) {}

    fun setActivityResultLauncher(activityResultLauncher: ActivityResultLauncher<Intent>) {
        this.activityResultLauncher = activityResultLauncher
    }

    fun showProfileCompletionBottomSheet() {
        // The listeners and checklist are set on the sheet right after show() rather than before.
        // show() only schedules the fragment transaction, so they are already in place when the
        // sheet's UI is created.
        freelancerProfileCompletionBottomSheetFragment =
            FreelancerProfileCompletionBottomSheetFragment(0, true)
        freelancerProfileCompletionBottomSheetFragment.show(
            parentFragmentManager,
            freelancerProfileCompletionBottomSheetFragment.tag
        )
        freelancerProfileCompletionBottomSheetFragment.onItemActionListener = ::onActionCompletionClicked
        freelancerProfileCompletionBottomSheetFragment.onContinueListener = { onCompletionContinue() }
        freelancerProfileCompletionBottomSheetFragment.updateCheckList(profileRepository.profile.completionCheckList)
        // Expand the sheet after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            freelancerProfileCompletionBottomSheetFragment.expandSheet()
        }, 300)
    }

    private val completionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (::freelancerProfileCompletionBottomSheetFragment.isInitialized) {
                freelancerProfileCompletionBottomSheetFragment.refreshProfile()
            }
        }

    private fun onActionCompletionClicked(item: CompletionCheckListViewModel.CompletionItem) {
        // An item can name a native activity, a Flutter screen or both. If both are set, both are
        // launched in that order, and if neither is set the click does nothing.
        item.screenActivityClass?.let {
            val intent = Intent()
            intent.setClass(
                fragmentContext, it
            )
            completionLauncher.launch(intent)
        }
        item.flutterScreen?.let {
            // The Flutter screen receives the profile-gauge page name as trackingSource, so the
            // screen it opens can attribute the visit.
            completionLauncher.launch(
                flutterEngineService.buildFlutterActivity(
                    fragmentContext,
                    it,
                    mapOf(Pair("trackingSource", TrackingService.PageName.PROFILE_GAUGE.value))
                )
            )
        }
    }


    /**
     * Defaults to a no-op, so the sheet's continue action does nothing until a host sets a
     * listener.
     */
    private var onChangedListener: () -> Unit = {}

    fun setOnChangedListener(onChangedListener: () -> Unit) {
        this.onChangedListener = onChangedListener
    }

    private fun onCompletionContinue() {
        onChangedListener()
    }

    /**
     * Only reloads the view-model data; an open completion sheet is not refreshed here.
     */
    fun notifyChanged() {
        dashboardViewModel.loadInitialData()
    }

    fun onShowAllClicked(category: MissionItemResource.Category, type:MissionItemResource.Type, source: String, isCtaClient:Boolean){
        // Shared by both project sections' "show all" callbacks, which pass through their
        // category, type, source and client-CTA flag unchanged.
        missionNavigator.openMissionCategory(fragmentContext, category, type, source, isCtaClient)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stores the attached context for the banner, intent and navigator calls, which run
        // outside composition.
        fragmentContext = context
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val composeView = ComposeView(requireContext())
        composeView.setThemedContent {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // At most one header is shown, checked in this order: vertical-strategy profiles
                // get the vertical welcome. Otherwise an incomplete checklist gets the completion
                // welcome. Otherwise the success view appears only while the flag is exactly
                // false, so a null flag shows nothing. Example: not vertical, checklist complete,
                // flag false → SuccessCompleteProfileView. Its callback sets the flag to true, so
                // a later composition skips all three cards.
                if (profileRepository.profile.isVerticalStrategy) {
                    WelcomeCardView(
                        profileRepository.profile.user.firstName,
                        stringResource(R.string.dashboard_welcome_vertical_message)
                    )
                } else if (!dashboardViewModel.profile.value.completionCheckList.allAdvancedItemsCompleted) {

                    WelcomeCardView(
                        profileRepository.profile.user.firstName,
                        stringResource(R.string.dashboard_welcome_completion_message)
                    )
                } else if (dashboardViewModel.allAdvancedItemsCompleted.value == false) {
                    SuccessCompleteProfileView {
                        dashboardViewModel.allAdvancedItemsCompleted.value = true
                    }
                }
                if (dashboardViewModel.proposals.value.isNotEmpty()) {
                    // Proposal clicks pass activityResultLauncher to the navigator, which is where
                    // the host-provided launcher is needed.
                    ProposalSection(
                        dashboardViewModel.proposals.value,
                        3,
                        onShowAllClicked = { missionNavigator.closeMissionScreen(fragmentContext) },
                        onItemClicked = { proposal ->
                            proposalNavigator.openProposal(
                                composeView.context,
                                activityResultLauncher,
                                proposal
                            )
                        })
                }
                if (dashboardViewModel.businessProposalPage.value.totalElements > 0) {
                    // Appears only when the business-proposal page reports at least one element;
                    // the section gets the page holder itself rather than its current value.
                    ProjectSection(
                        MissionItemResource.Category.CURRENT,
                        MissionItemResource.Type.BUSINESS_PROPOSAL,
                        dashboardViewModel.businessProposalPage,
                        3,
                        onShowAllClicked = { category, type, source, isCtaClient ->
                            onShowAllClicked(
                                category,
                                type,
                                source,
                                isCtaClient
                            )
                        },
                        onItemClicked = { missionItem ->
                            missionNavigator.openMissionItemDetails(composeView.context, missionItem)
                        },
                        dashboard = true
                    )
                }
                if (dashboardViewModel.missionPage.value.totalElements > 0) {
                    // Same rule for the mission page: with totalElements of 0 the section is
                    // omitted entirely.
                    ProjectSection(
                        MissionItemResource.Category.CURRENT,
                        MissionItemResource.Type.MISSION,
                        dashboardViewModel.missionPage,
                        3,
                        onShowAllClicked = { category, type, source, isCtaClient ->
                            onShowAllClicked(
                                category,
                                type,
                                source,
                                isCtaClient
                            )
                        },
                        onItemClicked = { missionItem ->
                            missionNavigator.openMissionItemDetails(composeView.context, missionItem)
                        },
                        dashboard = true
                    )
                }
                // The visibility check uses the view model's profile, but the card renders the
                // checklist from the session profile; tapping it opens the completion bottom
                // sheet.
                if (!dashboardViewModel.profile.value.completionCheckList.allAdvancedItemsCompleted) {
                    Column(
                        modifier = Modifier.padding(
                            dimensionResource(R.dimen.spacing)
                        )
                    ) {
                        Text(
                            text = stringResource(R.string.dashboard_profile_completion_title),
                            style = TextStyles.boldStyle
                        )
                        CompletionCardView(
                            profileRepository
                                .profile.completionCheckList,
                            true, Modifier.padding(
                                top = dimensionResource(R.dimen.spacing)
                            ),
                            onActionClick = { showProfileCompletionBottomSheet() }
                        )
                    }
                }
            }
        }
        // The ComposeView is created without an XML layout, and its content recomposes from the
        // state read above.
        return composeView
    }
}
