/*
 * Builds the freelancer profile screen as Compose content inside a ComposeView, reading profile,
 * achievement and item data from FreelancerProfileViewModel. Taps either launch Flutter-hosted
 * editor activities built by FlutterEngineService, open bottom sheets as child fragments, or hand
 * a link to the view model's loadWebview. Editor results are not read back; instead loadData runs
 * on every onResume, so changes appear when the user returns. The completion sheet is the one
 * piece of shared state: it is kept in a lateinit field so completionLauncher can refresh it after
 * an activity it started finishes. Failures and error messages from the view model are shown as a
 * banner or a message.
 */
package com.calvomex.features.profile.freelancerprofile

import unnamed.setThemedContent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.Profile
import app.analytics.TrackingService
import com.calvomex.app.core.data.models.extensions.profile.getLinkWebviewViewProfile
import app.core.extensions.getAppVersion
import app.core.extensions.pxToDp
import com.calvomex.app.core.flutter.FlutterEngineService
import com.calvomex.app.core.flutter.FlutterScreen
import app.navigation2.MessageNavigator
import com.calvomex.common.ui.base.ObserverComposeFragment
import ui.components.ErrorBanner
import dailyrate.CompletionCardView
import com.calvomex.features.profile.completion.FreelancerProfileCompletionBottomSheetFragment
import com.calvomex.features.profile.completion.CompletionCheckListViewModel
import com.calvomex.features.profile.settings.SettingsComposeFragment
import com.calvomex.app.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class FreelancerProfileFragment : ObserverComposeFragment() {

    /**
     * Assigned only in showCompletionSheet, which replaces it with a new sheet each time; read by
     * completionLauncher and by the delayed expand call.
     */
    private lateinit var freelancerProfileCompletionBottomSheetFragment: FreelancerProfileCompletionBottomSheetFragment

    private val viewModel by viewModel<FreelancerProfileViewModel>()

    /**
     * Used only to show the view model's error messages.
     */
    private val shareHelper by inject<MessageNavigator>()
    /**
     * Builds intents for Flutter screens; every launch here passes a trackingSource entry naming
     * the page the user came from.
     */
    private val flutterNavigator by inject<FlutterEngineService>()

    /**
     * Returning from any editor opened from this screen resumes the fragment. Reloading here means
     * the data is requested again once the user comes back.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadData()
    }

    /**
     * The result is only logged. The profile reload comes from onResume, which runs when the
     * headline editor returns.
     */
    val headlineLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Timber.i("End activityResultHeadline : $result")
        }

    private val completionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // This launcher is only launched from the sheet's item listener, which showCompletionSheet
        // sets after assigning the field. The field is not set again after the fragment is
        // recreated, so it is checked before the sheet is refreshed.
        if (::freelancerProfileCompletionBottomSheetFragment.isInitialized) {
            freelancerProfileCompletionBottomSheetFragment.refreshProfile()
        }
    }

    /**
     * An item may carry a native activity class, a Flutter screen, both or neither. Each one that
     * is present is launched through completionLauncher, so with both set two activities start and
     * with neither nothing happens. Either way, a finished activity refreshes the sheet.
     */
    private fun onActionCompletionClicked(item: CompletionCheckListViewModel.CompletionItem) {
        item.screenActivityClass?.let {
            val intent = Intent()
            // fragmentContext is set in onAttach, which runs before the sheet and its item
            // listener can exist.
            intent.setClass(fragmentContext, it)
            completionLauncher.launch(intent)
        }
        item.flutterScreen?.let {
            // PROFILE_GAUGE marks launches from the completion sheet, unlike the PROFILE_PAGE
            // source used by the rest of the screen.
            completionLauncher.launch(
                flutterNavigator.buildFlutterActivity(
                    fragmentContext,
                    it,
                    mapOf("trackingSource" to TrackingService.PageName.PROFILE_GAUGE.value)
                )
            )
        }
    }

    /**
     * Wired to the completion sheet's continue listener. It goes through getCurrentProfile, not
     * the loadData call made in onResume.
     */
    private fun refreshProfile() {
        viewModel.getCurrentProfile()
    }

    /**
     * Uses startActivity rather than a launcher, so no result comes back; any update is picked up
     * by onResume. An item with both a Flutter screen and a resource link triggers both actions.
     */
    private fun onItemClick(item: FreelancerProfileViewModel.ProfileItem) {
        item.flutterScreen?.let {
            startActivity(
                flutterNavigator.buildFlutterActivity(
                    fragmentContext,
                    it,
                    mapOf("trackingSource" to TrackingService.PageName.PROFILE_PAGE.value)
                )
            )
        }

        item.resourceLink?.let {
            viewModel.loadWebview(it)
        }
    }

    private fun showCompletionSheet() {
        // The constructor arguments are passed as they stand; the listeners and the check list are
        // set on the new instance before expansion.
        freelancerProfileCompletionBottomSheetFragment = FreelancerProfileCompletionBottomSheetFragment(0, true)
        freelancerProfileCompletionBottomSheetFragment.show(childFragmentManager, freelancerProfileCompletionBottomSheetFragment.tag)
        freelancerProfileCompletionBottomSheetFragment.setOnItemActionListener(::onActionCompletionClicked)
        freelancerProfileCompletionBottomSheetFragment.setOnContinueListener { refreshProfile() }
        // The check list comes from the profile currently held in profileState, cast to Profile.
        freelancerProfileCompletionBottomSheetFragment.updateCheckList((viewModel.profileState.value as Profile).completionCheckList)
        // Expansion is posted 300 ms later on the main looper instead of being called at once.
        // show only commits a fragment transaction, so the sheet may not be attached yet when show
        // returns.
        Handler(Looper.getMainLooper()).postDelayed({
            freelancerProfileCompletionBottomSheetFragment.expandSheet()
        }, 300L)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // fragmentContext is used by the click handlers, the launchers and the observers below.
        fragmentContext = context
    }

    override fun observeData() {
        // The fragment is the lifecycle owner, so a banner is only shown while it is active; each
        // emitted failure produces one banner in the host activity's window.
        viewModel.failure.observe(this) { failure ->
            ErrorBanner(fragmentContext, requireActivity().window, failure).showWithColor()
        }
    }

    override fun setupListeners() {
        // Error messages are observed here rather than in observeData, and each one is passed to
        // MessageNavigator.showMessage.
        viewModel.errorMessage.observe(this) { message ->
            shareHelper.showMessage(fragmentContext, message)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        // The visible display frame is read once, when the view is created. Its top offset becomes
        // the height of the spacer below, so later changes to the window insets are not reflected.
        val windowRect = Rect()
        requireActivity().window.decorView.getWindowVisibleDisplayFrame(windowRect)

        composeView.setThemedContent {
            Column(
                modifier = Modifier
                    .background(colorResource(R.color.background))
            ) {
                // Pushes the content down by the top of the visible frame, converted from pixels
                // with pxToDp, so nothing is drawn under the area above that frame.
                Spacer(modifier = Modifier.fillMaxWidth().height(windowRect.top.pxToDp().dp))
                Column(modifier = Modifier
                    .verticalScroll(rememberScrollState())
                ) {
                    Column {
                        // The profile and achievement state are read and cast at composition time.
                        // The same casts are repeated inside the click lambdas, so each tap uses
                        // the state current at that moment.
                        LegacyProfileHeader(
                            context = composeView.context,
                            profile = viewModel.profileState.value as Profile,
                            profileAchievement = viewModel.achievementsState.value as FreelancerProfileViewModel.ProfileAchievementsViewState,
                            onClickOnPseudo = {
                                startActivity(
                                    flutterNavigator.buildFlutterActivity(
                                        fragmentContext,
                                        FlutterScreen.PROFILE_PHOTO_EDITION,
                                        mapOf("trackingSource" to TrackingService.PageName.PROFILE_PAGE.value)
                                    )
                                )
                            },
                            {
                                // This positional lambda shows a banner whose text is the app
                                // version, using the activity window taken from the ComposeView's
                                // context.
                                ErrorBanner(
                                    composeView.context,
                                    (composeView.context as Activity).window,
                                    fragmentContext.getAppVersion()
                                ).showWithDefaultColor()
                            },
                            onClickOnPresentation = {
                                if (activity == null){
                                    // Returns from the lambda without launching when the fragment
                                    // is not attached to an activity, since the intent needs a
                                    // context and the launcher needs a host.
                                    return@LegacyProfileHeader
                                }
                                headlineLauncher.launch(
                                    flutterNavigator.buildFlutterActivity(
                                        fragmentContext,
                                        FlutterScreen.PROFILE_HEADLINE_EDITION,
                                        mapOf("trackingSource" to TrackingService.PageName.PROFILE_PAGE.value)
                                    )
                                )
                            },
                            {
                                 // The sheet is built from the achievements state at tap time and
                                 // shown as a child fragment, so it is tied to this fragment's
                                 // lifecycle.
                                 ProfileTabBottomSheetMalterStatusComposeFragment(viewModel.achievementsState.value as FreelancerProfileViewModel.ProfileAchievementsViewState)
                                    .apply { show(this@FreelancerProfileFragment.childFragmentManager, tag) }
                            },
                            onDailyRateClick = {
                                startActivity(
                                    flutterNavigator.buildFlutterActivity(
                                        fragmentContext,
                                        FlutterScreen.PROFILE_DAILY_RATE_EDITION,
                                        mapOf("trackingSource" to TrackingService.PageName.PROFILE_PAGE.value)
                                    )
                                )
                            },
                            onClickOnExperienceLevel = {
                                startActivity(
                                    flutterNavigator.buildFlutterActivity(
                                        fragmentContext,
                                        FlutterScreen.PROFILE_EXPERIENCE_LEVEL_EDITION,
                                        mapOf("trackingSource" to TrackingService.PageName.PROFILE_PAGE.value)
                                    )
                                )
                            },
                            onViewOwnPageClick = {
                                viewModel.loadWebview(
                                    (viewModel.profileState.value as Profile).getLinkWebviewViewProfile()
                                )
                            },
                            onSettingsClick = {
                                SettingsComposeFragment().apply { show(this@FreelancerProfileFragment.childFragmentManager, tag) }
                            }
                        )

                        // The card appears only while some advanced check-list items are still
                        // incomplete. Tapping it opens the completion sheet; showAction is false,
                        // so the card itself offers no action.
                        if (!(viewModel.profileState.value as Profile).completionCheckList.allAdvancedItemsCompleted) {
                            CompletionCardView(
                                completionCheckList = (viewModel.profileState.value as Profile).completionCheckList,
                                showAction = false,
                                modifier = Modifier
                                    .padding(
                                        start = dimensionResource(R.dimen.horizontal_padding),
                                        end = dimensionResource(R.dimen.horizontal_padding),
                                        bottom = 8.dp
                                    )
                                    .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = androidx.compose.material.ripple(color = colorResource(R.color.ripple)),
                                        onClick = {
                                            showCompletionSheet()
                                        }
                                    )
                            )
                        }

                        Column(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.horizontal_padding))) {
                            // One row is drawn per entry in profileItems, in list order, and each
                            // row routes its click to onItemClick.
                            viewModel.profileItems.forEach { profileItem ->
                                LegacyProfileItem(profileItem = profileItem, onClick = ::onItemClick)
                            }
                        }
                    }
                }
            }
        }
        return composeView
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // View setup happens in onCreateView, so this callback only logs.
        Timber.i("Fragment profile loaded - onViewCreated")
    }

}
