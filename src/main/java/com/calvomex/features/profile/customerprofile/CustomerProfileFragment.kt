/*
 * Shows a customer's profile from a conversation as a bottom-sheet dialog: a header, payment and
 * currency details, and the customer's missions split into in-progress and completed tabs.
 * setupViews starts observing two view-model streams and requests the profile. The profile stream
 * fills the header and payment views and ends the shimmer loading state that initViews set up. The
 * missions stream builds the tab lists. Clicking a mission or the proposal button hides the sheet
 * and hands a link to the injected navigator. Every view call depends on fragmentContext (set in
 * onAttach) and on binding (set in onCreateView).
 */
package com.calvomex.features.profile.customerprofile

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.CustomerCompany
import com.calvomex.api.models.MissionSummary
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.extensions.common.businessProposalLink
import com.calvomex.app.core.data.models.extensions.common.missionLink
import com.calvomex.app.core.data.models.extensions.common.proposalLink
import com.calvomex.app.core.data.models.extensions.conversations.getDisplayName
import com.calvomex.app.core.data.models.extensions.conversations.getCustomer
import com.calvomex.app.core.data.models.extensions.conversations.getLinkCustomer
import com.calvomex.common.ui.base.ObserverBottomSheetDialogFragment
import app.avatar.setCompanyAvatar
import app.avatar.setCustomerAvatar
import app.avatar.setMemberAvatar
import app.core.extensions.hide
import app.core.extensions.onClick
import app.core.extensions.show
import app.core.extensions.stopAndHide
import app.core.extensions.toSpanned
import app.core.extensions.updateVisibility
import app.navigation2.LinkActionNavigator
import app.navigation2.MessageNavigator
import com.calvomex.app.R.drawable as IconRes
import app.ui.binding3.ItemPageBinding
import com.calvomex.app.core.flutter.FlutterEngineService
import ui.components.ErrorBanner
import profile.missions.MissionSummaryListView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * The no-argument constructor is the one the fragment manager uses to re-create the sheet; the
 * secondary constructor is the one that supplies data.
 */
class CustomerProfileFragment() : ObserverBottomSheetDialogFragment<ItemPageBinding>() {

    /**
     * The conversation and the callback cannot be saved, so a sheet that the fragment manager
     * re-creates (rotation, process restore) comes without them and closes itself in onCreate.
     */
    constructor(
        conversation: Conversation,
        customerLink: ResourceLink,
        customerMember: ConversationMember?,
        onSeeAllMissionsClicked: () -> Unit
    ) : this() {
        // These assignments are the only place the lateinit fields below get values, so a sheet
        // built through the no-argument constructor has none of them.
        this.conversation = conversation
        this.customerLink = customerLink
        this.customerMember = customerMember
        this.onSeeAllMissionsClicked = onSeeAllMissionsClicked
    }

    private lateinit var conversation: Conversation
    private lateinit var customerLink: ResourceLink
    /**
     * When this is null, bindCustomerHeader draws nothing and the header stays empty until the
     * profile stream emits.
     */
    private var customerMember: ConversationMember? = null
    private lateinit var onSeeAllMissionsClicked: () -> Unit

    /**
     * Public and lateinit: reading it before onAttach throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentContext: Context

    private val viewModel: CustomerProfileViewModel by viewModel()
    private val proposalNavigator: LinkActionNavigator by inject()
    private val service: FlutterEngineService by inject()
    private val urlLauncher: MessageNavigator by inject()

    /**
     * Overwritten with the customer's company on every profile emission; this class only writes it
     * and never reads it.
     */
    var customerCompany: CustomerCompany? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means this is a re-created instance with uninitialized lateinit
        // fields, so it closes before any of them is read.
        if (savedInstanceState != null) dismiss()
    }

    private fun bindCustomerHeader() {
        // Fills the header right away from the conversation member. updateCustomerHeader later
        // overwrites firstText, firstImage and secondText with the loaded profile.
        customerMember?.let { customer ->
            binding.firstText.text = customer.getDisplayName()
            binding.firstImage.setMemberAvatar(fragmentContext, customer)
            binding.secondImage.setCompanyAvatar(fragmentContext, customer.company, true)
            binding.secondText.text = customer.company?.name
        }
    }

    private fun observeMissionsState() {
        // The mission list starts invisible and fades in on the first emission, when the progress
        // bar is hidden.
        binding.firstLayout.alpha = 0.0f
        viewModel.missionsState.observe(this, Observer { missionsViewState ->
            openMissions(missionsViewState)
            binding.firstLayout.animate().alpha(1.0f).start()
            binding.progressBar.hide()
        })
    }

    private fun observeCustomerState() {
        bindCustomerHeader()
        // Each emission re-applies every section of the profile, so the views always match the
        // latest state.
        viewModel.viewState.observe(this, Observer { customerViewState ->
            // we hide the payments section if the customer has no company
            binding.secondLayout.updateVisibility(customerViewState.customer.company != null)

            updateCustomerHeader(customerViewState)

            updatePaymentInformation(customerViewState)

            updatePaymentView(customerViewState)

            // This reverses initViews: it reveals the content, stops the shimmer and enables the
            // proposal button, so a proposal cannot be started before a profile has arrived.
            binding.thirdLayout.animate().alpha(1.0f).start()
            binding.shimmerLayout.stopAndHide()
            binding.materialButton.isEnabled = true
        })
        // The request is sent only after the observer is registered.
        viewModel.getCustomerProfile(customerLink)
    }

    private fun observeUrlToOpen() {
        // Every value from errorMessage is passed to urlLauncher.showMessage, together with the
        // attached context.
        viewModel.errorMessage.observe(this) { url ->
            urlLauncher.showMessage(fragmentContext, url)
        }
    }

    private fun onMissionSummaryItemClicked(missionSummary: MissionSummary) {
        // Draft proposals reopen the create flow with the draft's business proposal link.
        // Proposition and sent states open the proposal link. Accepted, completed and canceled
        // states open the mission link through the same openProposal. A null link means the click
        // does nothing.
        when (missionSummary.type) {
            MissionSummary.Type.BUSINESS_PROPOSAL_DRAFT_CREATED -> {
                missionSummary.businessProposalLink?.let { proposalLink ->
                    openCreateProposal(proposalLink)
                }
            }

            MissionSummary.Type.PROJECT_PROPOSITION_RECEIVED,
            MissionSummary.Type.PROJECT_PROPOSITION_DECLINED,
            MissionSummary.Type.BUSINESS_PROPOSAL_SENT,
            MissionSummary.Type.PROJECT_PROPOSITION_ACCEPTED -> {
                missionSummary.proposalLink?.let { proposalLink ->
                    openProposal(proposalLink)
                }
            }

            MissionSummary.Type.BUSINESS_PROPOSAL_ACCEPTED,
            MissionSummary.Type.MISSION_COMPLETED,
            MissionSummary.Type.MISSION_CANCELED -> {
                missionSummary.missionLink?.let { missionLink ->
                    openProposal(missionLink)
                }
            }

            MissionSummary.Type._UNHANDLED -> Timber.d("No mission summary type found")
            else -> Unit
        }
    }

    private fun onQuotationCheckListDismiss(link: ResourceLink?) {
        // Passed as the dismiss callback of the link selection; it only logs the link it gets
        // back.
        Timber.d("Quotation check list closed $link")
    }

    private fun openProposal(link: ResourceLink) {
        // The sheet is hidden before navigating, so it does not stay open on top of the opened
        // link.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN

        // integrate the proposal route
        proposalNavigator.openLink(fragmentContext, link)
    }

    private fun openCreateProposal(link: ResourceLink? = null) {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        // The customer link comes from the conversation members, not from the customerLink field.
        // If no customer is found, nothing opens, even though the sheet is already hidden. A null
        // link (from the main button) starts a new proposal; a non-null one reopens a draft.
        conversation.members.getCustomer()?.getLinkCustomer()?.let { customerLink ->
            proposalNavigator.openLinkSelection(
                parentFragmentManager,
                customerLink,
                ::onQuotationCheckListDismiss,
                link
            )
        }
    }

    /**
     * The two tab methods mirror each other: each hides the other pane, then fades its own pane in
     * from alpha 0.
     */
    private fun showTabCompleted() {
        binding.fifthLayout.hide()
        binding.fourthLayout.run {
            alpha = 0.0f
            show()
            animate().alpha(1.0f).start()
        }
    }

    private fun showTabInProgress() {
        binding.fourthLayout.hide()
        binding.fifthLayout.run {
            alpha = 0.0f
            show()
            animate().alpha(1.0f).start()
        }
    }

    private fun updateCustomerHeader(viewState: CustomerProfileViewModel.CustomerProfileViewState) {
        customerCompany = viewState.customer.company

        binding.firstText.text = viewState.customerDisplayNameLabel
        binding.firstImage.setCustomerAvatar(fragmentContext, viewState.customer)

        binding.secondText.text = viewState.companyNameLabel
        binding.thirdText.text = viewState.currencyExplanation
        binding.sixthLayout.updateVisibility(viewState.missionsWithCustomerVisible)

        // Animates the bar's "rating" property from 0 up to the customer's rating over 500 ms,
        // restarting from 0 on every emission.
        ObjectAnimator.ofFloat(binding.ratingBar, "rating", 0f, viewState.customerRating).apply {
            duration = 500
            start()
        }
    }

    private fun updatePaymentInformation(viewState: CustomerProfileViewModel.CustomerProfileViewState) {
        // Hiding first and then showing conditionally resets the section on every emission, so it
        // cannot stay visible once maltExpertVisible turns false.
        binding.seventhLayout.hide()
        if (viewState.maltExpertVisible) {
            binding.seventhLayout.show()
        }
        binding.fourthText.text = viewState.maltExpertLabel?.toSpanned()
    }

    private fun openMissions(missionsViewState: CustomerProfileViewModel.CustomerMissionsViewState) {
        // Runs when the selected tab changes. Indices other than the two MissionTab values leave
        // both panes as they are.
        binding.tabLayout.setTabTitles(missionsViewState.titleInProgress, missionsViewState.titleCompleted) {
            val index = binding.tabLayout.selectedIndex
            if (index == MissionTab.IN_PROGRESS.index) {
                showTabInProgress()
            } else if (index == MissionTab.COMPLETED.index) {
                showTabCompleted()
            }
        }

        // hide see all button if there is no mission
        if (missionsViewState.pageMissionsCompleted.totalElements == 0L &&
            missionsViewState.pageMissionsInProgress.totalElements == 0L
        ) {
            binding.button.hide()
        }

        // eighthLayout is shown only when the completed page is empty, and ninthLayout only when
        // the in-progress page is empty.
        binding.eighthLayout.updateVisibility(missionsViewState.pageMissionsCompleted.totalElements == 0L)
        binding.ninthLayout.updateVisibility(missionsViewState.pageMissionsInProgress.totalElements == 0L)

        val icon = IconRes.missionItemLayout
        val missionCompletedView = MissionSummaryListView(
            fragmentContext,
            icon,
            missionsViewState.pageMissionsCompleted,
            ::onMissionSummaryItemClicked
        )
        val missionToStartView = MissionSummaryListView(
            fragmentContext,
            icon,
            missionsViewState.pageMissionsInProgress,
            ::onMissionSummaryItemClicked
        )
        binding.fourthLayout.addView(missionCompletedView)
        binding.fifthLayout.addView(missionToStartView)

        // In-progress wins when it has items, then completed, else in-progress by default.
        // Example: 0 in progress and 3 completed selects index 1 and shows the completed pane.
        when {
            missionsViewState.pageMissionsInProgress.totalElements > 0L -> {
                binding.tabLayout.selectedIndex = 0
                showTabInProgress()
            }
            missionsViewState.pageMissionsCompleted.totalElements > 0L -> {
                binding.tabLayout.selectedIndex = 1
                showTabCompleted()
            }
            else -> {
                binding.tabLayout.selectedIndex = 0
                showTabInProgress()
            }
        }
    }

    private fun updatePaymentView(viewState: CustomerProfileViewModel.CustomerProfileViewState) {
        // The click listener is set again on each emission and asks the view model to load company
        // settings.
        binding.fifthText.text = viewState.delayPaymentLabel.toSpanned()
        binding.fifthText.onClick {
            viewModel.loadCompanySettings()
        }
        binding.tenthLayout.updateVisibility(viewState.showCurrencySection)
        binding.sixthText.text = viewState.nbMissionsLabel?.toSpanned()
        // sixthText is filled whether or not the section is shown; eleventhLayout and seventhText
        // change only when nbMissionsLabelVisible is true.
        binding.eleventhLayout.hide()
        if (viewState.nbMissionsLabelVisible) {
            binding.eleventhLayout.show()
            binding.seventhText.text = viewState.missionsWithCustomerLabel?.toSpanned()
        }
    }

    /**
     * The indices must match the tab order given to setTabTitles: in-progress first, completed second.
     */
    enum class MissionTab(val index: Int) {
        IN_PROGRESS(0),
        COMPLETED(1);
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The bottom sheet view exists only once the dialog is shown, so the lookup waits for the
        // show listener. The cast throws if the dialog is not a BottomSheetDialog, and a missing
        // sheet view skips initBottomSheetBehavior.
        dialog.setOnShowListener {
            (it as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.let { bottomSheet ->
                    initBottomSheetBehavior(bottomSheet)
                }
        }
    }

    override fun observeData() {
        // Calls the lateinit callback from the secondary constructor.
        binding.button.onClick {
            onSeeAllMissionsClicked()
        }

        binding.materialButton.onClick {
            openCreateProposal()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
    }

    override fun setupListeners() {
        // Each failure shows a new ErrorBanner over the root view.
        viewModel.failure.observe(this, Observer { failure ->
            ErrorBanner(fragmentContext, binding.root, failure).show()
        })
    }

    override fun setupViews() {
        // observe the state of the customer
        observeCustomerState()

        // observe the state of mission
        observeMissionsState()

        // observe url to open in case
        observeUrlToOpen()
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // The loading state: content hidden, shimmer running, and the proposal button disabled
        // until the first profile emission.
        binding.thirdLayout.alpha = 0.0f
        binding.shimmerLayout.startShimmer()
        binding.materialButton.isEnabled = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned here, before any of the setup methods above touch the views.
        binding = ItemPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cancels any running view animation on the shimmer before the view is torn down.
        binding.shimmerLayout.animate().cancel()
        super.onDestroyView()
    }
}
