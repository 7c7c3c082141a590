/*
 * Shows the inbox tab: a paged list of conversations from ConversationsViewModel, plus a filter
 * sheet, a profile-completion sheet, an empty state and an offer dialog. Each conversations
 * emission clears and refills one local mutable list that the adapter also holds, then redraws the
 * list and recomputes the empty state. Failures and new emissions both clear the progress bar and
 * the pull-to-refresh spinner. setupList creates the list and adapter that the observer, the
 * filter callback and the empty state use, so those lateinit fields must be set before any of them
 * runs.
 */
package com.calvomex.features.messaging.conversations

import app.conversations.list.ConversationsListAdapter
import app.analytics.TrackingService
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
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvomex.api.models.AbstractConversation
import com.calvomex.app.core.data.models.conversations.ConversationFilterType
import com.calvomex.common.ui.base.HomeFragment
import com.calvomex.common.ui.components.filters.FilterBottomSheetComposeFragment
import com.calvomex.features.profile.completion.FreelancerProfileCompletionBottomSheetFragment
import com.calvomex.features.profile.completion.CompletionCheckListViewModel
import app.core.extensions.setAnimatedVisibility
import app.binding.ShimmerListBinding
import app.core.extensions.applyStatusBarInset
import app.core.extensions.makeInvisible
import app.core.extensions.onClick
import app.core.extensions.setOnRefresh
import app.core.extensions.show
import app.core.extensions.stopAndHide
import app.core.extensions.stopAndShow
import ui.components.ErrorBanner
import app.util.pair.TitledValue
import com.calvomex.app.core.flutter.FlutterEngineService
import app.navigation2.ConversationNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import session.AppSessionManager
import timber.log.Timber

/**
 * The view binding is inflated in onCreateView, and fragmentContext is set in onAttach; most later
 * steps read one or both.
 */
class ConversationsFragment : HomeFragment<ShimmerListBinding>() {

    private val conversationsViewModel by viewModel<ConversationsViewModel>()
    private val profileState: AppSessionManager by inject()
    private val filterNavigator: ConversationNavigator by inject()
    private val flutterActivityBuilder: FlutterEngineService by inject()
    private lateinit var conversationsListAdapter: ConversationsListAdapter
    /**
     * The adapter holds this same instance, so updates clear and refill it in place rather than
     * assigning a new list.
     */
    private lateinit var conversations: MutableList<AbstractConversation>
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Replaced each time showCompletionSheet runs, so the launcher callback and the delayed expand
     * always act on the most recently created sheet.
     */
    private lateinit var freelancerProfileCompletionBottomSheetFragment: FreelancerProfileCompletionBottomSheetFragment
    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is started. The callback only fires after a launch from the completion
     * sheet's item listener, but a recreated fragment never sets the sheet field, so it is checked.
     */
    private val profileCompletionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (::freelancerProfileCompletionBottomSheetFragment.isInitialized) {
                freelancerProfileCompletionBottomSheetFragment.refreshProfile()
            }
        }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        Timber.i("Fragment conversation loaded - onViewCreated")
        binding.apply {
            initAppBar(
                fragmentContext,
                binding.appBarBinding.appBar,
                binding.appBarBinding.titleText,
                R.color.header_background,
                getString(R.string.tab_inbox_title),
                binding.scrollView,
                binding.appBar,
            )
            addParallaxListener(
                fragmentContext,
                binding.appBarBinding.appBar,
                binding.scrollView,
                binding.shapeFirst,
                binding.shapeThird,
                binding.shapeSecond
            )
            setupList()
            this@ConversationsFragment.applyStatusBarInset(binding.appBar,
                binding.appBarBinding.toolbar,
                binding.refreshLayout
            )
        }
        conversationsViewModel.loadPageConversation()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored before any view is created, because initViews, setupList, the error banner and
        // the intents all read it.
        this.fragmentContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every other method reads binding, so it must be assigned here before initViews runs.
        binding = ShimmerListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cancelling these animators also drops their withEndAction callbacks, so
        // updateEmptyState's fade cannot touch a view after it is destroyed.
        binding.apply {
            binding.shapeFirst.animate().cancel()
            binding.shapeThird.animate().cancel()
            binding.shapeSecond.animate().cancel()
            binding.includedLayout.rootView.animate().cancel()
            binding.shimmerLayout.animate().cancel()
        }
        super.onDestroyView()
    }

    override fun setupListeners() {
        observeConversations()
    }

    /** The home tabs' pager resumes only the page shown: it becomes visible to the user then. */
    override fun onResume() {
        super.onResume()
        // Resuming also runs the visible-hint path, so the offer-dialog check runs each time this
        // page resumes.
        setUserVisibleHint(true)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The offer dialog is shown every time the fragment becomes visible while mustShowFirstClientOfferPresentationBottomSheet
        // is true.
        if (isVisibleToUser && conversationsViewModel.mustShowFirstClientOfferPresentationBottomSheet()) {
            filterNavigator.showOfferDialog(this.childFragmentManager)
        }
    }

    override fun setupAdapter() {
        // Observed with the fragment's lifecycle; any failure clears the loading indicators and
        // shows a colored ErrorBanner on the activity window.
        conversationsViewModel.failure.observe(this) { failure ->
            hideLoadingIndicators()
            ErrorBanner(fragmentContext, requireActivity().window, failure).showWithColor()
        }
    }

    override fun observeData() {
        // Wires the toolbar action to the filter sheet and the empty state's profile button to the
        // completion sheet.
        binding.appBarBinding.actions.onClick {
            showFilterSheet()
        }
        binding.includedLayout.btnProfile.onClick {
            showCompletionSheet()
        }
    }

    private fun observeConversations() {
        conversationsViewModel.conversations.observe(this) { newConversations ->
            conversations.clear()
            conversations.addAll(newConversations)
            conversationsListAdapter.notifyDataSetChanged()
            hideLoadingIndicators()
            binding.shimmerLayout.stopAndHide()
            updateEmptyState()
        }
        // Realtime events are subscribed before the load, and the shimmer runs until the first
        // emission stops and hides it.
        conversationsViewModel.observeRealtimeEvents()
        conversationsViewModel.loadPageConversation()
        binding.shimmerLayout.startShimmer()
    }

    private fun onActionCompletionClicked(item: CompletionCheckListViewModel.CompletionItem) {
        // screenActivityClass and flutterScreen are checked independently, so an item with both set
        // launches two screens in turn.
        item.screenActivityClass?.let {
            // An explicit-class intent; its result comes back through profileCompletionLauncher,
            // which refreshes the open sheet.
            val intent = Intent().apply { setClass(fragmentContext, it) }
            profileCompletionLauncher.launch(intent)
        }
        item.flutterScreen?.let { screen ->
            flutterActivityBuilder.buildFlutterActivity(
                fragmentContext,
                screen,
                mapOf(
                    "trackingSource" to TrackingService.PageName.PROFILE_GAUGE.value,
                ),
            ).let { intent -> profileCompletionLauncher.launch(intent) }
        }
    }

    private fun onApplyFilters(filters: List<TitledValue<ConversationFilterType>>) {
        // Empties the list and shows the shimmer before filtering, so old rows are gone while the
        // filtered page loads; the next emission hides the shimmer again.
        binding.includedLayout.rootView.makeInvisible()
        binding.shimmerLayout.stopAndShow()
        conversations.clear()
        conversationsListAdapter.notifyDataSetChanged()
        conversationsViewModel.updateSelectedFilters(filters)
    }

    private fun onSelectedConversation(conversation: AbstractConversation) {
        // Opens the chosen conversation through the navigator, passing activityResultLauncher as
        // the launcher to use.
        filterNavigator.openConversationWithResult(
            fragmentContext,
            activityResultLauncher,
            conversation
        )
    }

    private fun showFilterSheet() {
        // The sheet receives both the available and the currently selected filters; applying calls
        // onApplyFilters with the new selection.
        val filterSheet =
            FilterBottomSheetComposeFragment(
                getString(R.string.conversation_filters_title),
                conversationsViewModel.filters,
                conversationsViewModel.selectedFilters,
                ::onApplyFilters,
            )
        filterSheet.show(childFragmentManager, filterSheet.tag)
    }

    private fun showCompletionSheet() {
        freelancerProfileCompletionBottomSheetFragment =
            FreelancerProfileCompletionBottomSheetFragment(0, true)

        freelancerProfileCompletionBottomSheetFragment.apply {
            show(this@ConversationsFragment.childFragmentManager, freelancerProfileCompletionBottomSheetFragment.tag)

            // Each checklist item action goes to onActionCompletionClicked, which may launch one
            // or two screens.
            setOnItemActionListener(this@ConversationsFragment::onActionCompletionClicked)

            // Continuing re-runs updateEmptyState, so the empty-state texts and profile button are
            // read again from the view model.
            setOnContinueListener {
                updateEmptyState()
            }

            // The checklist comes from the session profile as it is at the moment the sheet opens.
            updateCheckList(profileState.profile.completionCheckList)

            // Expansion is posted 300 ms later, after show has had time to attach the sheet; it
            // reads the field, so if a newer sheet was created in the meantime, the newer one
            // expands.
            Handler(Looper.getMainLooper()).postDelayed({
                freelancerProfileCompletionBottomSheetFragment.expandSheet()
            }, 300)
        }
    }

    private fun hideLoadingIndicators() {
        binding.apply {
            progressBar.makeInvisible()
            // The spinner is cleared only while it is refreshing, so an idle layout is left
            // untouched.
            if (refreshLayout.isRefreshing)
                refreshLayout.isRefreshing = false
        }
    }

    private fun updateEmptyState() {
        if (conversations.size > 0) {
            this.colorResId = R.color.header_background
            // Alpha is reset to 0, so a later switch to the empty branch fades in from
            // transparent.
            binding.includedLayout.rootView.alpha = 0f
            binding.includedLayout.rootView.makeInvisible()
        } else {
            this.colorResId = R.color.header_background
            // Visibility is switched on only in the end action, after the 300 ms fade completes,
            // and onDestroyView cancels it.
            binding.includedLayout.rootView.animate().alpha(1f).setDuration(300).withEndAction {
                binding.includedLayout.rootView.show()
            }.start()
            // Title, description and the profile button's visibility come from the view model's
            // emptyState as read at this moment.
            val emptyState=conversationsViewModel.emptyState
            binding.includedLayout.apply {
                subtitleText.text = emptyState.descriptionLabel
                btnProfile.setAnimatedVisibility(emptyState.showProfileCompletionButton)
                titleText.text = emptyState.title
            }
        }
    }

    private fun setupList() {
        conversations = mutableListOf()
        conversationsListAdapter =
            ConversationsListAdapter(
                fragmentContext,
                conversations,
                profileState.user,
                ::onSelectedConversation
            )
                .apply { setHasStableIds(true) }
        binding.list.apply {
            setLayoutManager(LinearLayoutManager(activity))
            adapter = conversationsListAdapter
            addItemDecoration(DividerItemDecoration(binding.list.context, DividerItemDecoration.VERTICAL).apply {
                // The non-null assertion throws if list_divider cannot be loaded.
                setDrawable(ContextCompat.getDrawable(fragmentContext, R.drawable.list_divider)!!)
            })
        }
        binding.refreshLayout.apply {
            setOnRefresh {
                // Pull-to-refresh calls loadPageConversation with its default argument; the
                // spinner stops on the next emission or failure.
                conversationsViewModel.loadPageConversation()
            }
        }
        // Reaching the bottom of the scroll view loads the next page
        binding.scrollView.setOnScrollChangeListener { v: NestedScrollView, _, scrollY, _, _ ->
            if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                if (conversationsViewModel.hasNextPage) {
                    // Passes false for the next page; the progress bar shown here is hidden by
                    // hideLoadingIndicators on the next emission or failure.
                    conversationsViewModel.loadPageConversation(false)
                    binding.progressBar.show()
                }
            }
        }
    }

}
