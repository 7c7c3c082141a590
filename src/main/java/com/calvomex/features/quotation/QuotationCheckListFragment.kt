/*
 * Shows a bottom sheet with a customer's quotation checklist and lets the user open checklist
 * steps, resume a draft or send the quotation. The sheet starts with a shimmer and hidden rows,
 * then fills and refreshes itself from the view model's LiveData streams: checklist data feeds the
 * header and checklist, action state feeds the earnings box and buttons, and success, failure and
 * compliance streams switch the sheet into its sent, error or pending layouts. User clicks go back
 * to the view model or to the injected step navigator. On dismissal the caller's callback receives
 * the view model's proposal link.
 */
package com.calvomex.features.quotation

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.avatar.setCustomerAvatar
import app.avatar.setResourceAvatar
import ui.components.ErrorBanner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.api.models.AppliedProjectWaitingForProposalResource
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.common.ConversionRate
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.common.ui.base.ObserverBottomSheetDialogFragment
import com.calvomex.features.quotation.QuotationCheckListViewModel.QuotationCheckListActionState
import com.calvomex.features.quotation.QuotationCheckListViewModel.QuotationCheckListViewState
import checklist.CheckListItem
import checklist.CheckListView
import com.calvomex.features.quotation.component.EstimatedConversionBottomSheetInfoComposeFragment
import quotation.component.EstimatedConversionView
import quotation.component.TotalLineView
import ui.binding2.DetailScreenBinding
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import app.core.extensions.fadeIn
import app.core.extensions.goneWithAnimation
import app.core.extensions.hide
import app.core.extensions.onClick
import app.core.extensions.openUrl
import app.core.extensions.show
import app.core.extensions.stopAndHide
import app.quotation.di.QuotationStepNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import unnamed.setThemedContent
import app.shadow.ShadowBox
import timber.log.Timber
import app.analytics.TrackingService
import com.google.android.material.R as MaterialR

/**
 * The caller supplies the customer link, the tracking page, an optional link and resource
 * forwarded to the view model, and a dismissal callback; isEditable defaults to false and is only
 * passed on to initializeTracking.
 */
class QuotationCheckListFragment(
    private val linkCustomer: ResourceLink,
    private val trackingSource: TrackingService.PageName,
    private val link: ResourceLink? = null,
    private val resource: AppliedProjectWaitingForProposalResource? = null,
    private val onDismiss: (link: ResourceLink?) -> Unit,
    private val isEditable: Boolean = false,
) : ObserverBottomSheetDialogFragment<DetailScreenBinding>() {

    /**
     * For the fragment manager. onDismiss cannot be saved, so a sheet that it re-creates (rotation,
     * process restore) comes without it and closes itself in onCreate.
     */
    constructor() : this(ResourceLink("", "", emptyArray()), TrackingService.PageName.MISSION, onDismiss = {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    private val quotationActions: QuotationStepNavigator by inject()

    private val viewModel by viewModel<QuotationCheckListViewModel>()
    /**
     * Assigned in onAttach; it is lateinit, so reading it before the fragment is attached throws.
     */
    private lateinit var fragmentContext: Context
    /**
     * Delay before a sent quotation closes the sheet: 5000 ms, or 5 seconds after the success
     * state arrives.
     */
    private val autoCloseDelayMillis = 5000L

    // ==================== Initialization ====================

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        Timber.i("QuotationCheckListFragment loaded for customer ${linkCustomer.href}")
        // Hands every constructor argument to the view model; link and resource may be null when
        // the caller left them at their defaults.
        viewModel.initializeTracking(linkCustomer, isEditable, trackingSource, link, resource)

        // Rows five and six stay hidden until bindQuotationHeader finds a missing mandate or
        // missing documents.
        binding.rowFive.hide()
        binding.rowSix.hide()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cancels any running view animations, such as the fades and hides started elsewhere in
        // this class, before the views are released.
        binding.shimmer.animate().cancel()
        binding.rowOne.animate().cancel()
        binding.scrollView.animate().cancel()
        binding.rowTwo.animate().cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the checklist is fetched again when the user comes back from
        // a step opened by onItemClicked or resumeDraft.
        viewModel.getQuotationCheckList()
    }

    // ==================== UI Setup ====================

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The Material sheet container can only be found after the dialog is shown; if the lookup
        // returns null, initBottomSheetBehavior is skipped.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<View>(MaterialR.id.design_bottom_sheet)
            if (bottomSheet != null) {
                initBottomSheetBehavior(bottomSheet)
            }
        }
    }

    override fun setupViews() {
        viewModel.checkListState.observe(this) { state ->
            bindQuotationHeader(state)
            // Fades rowTwo in only the first time it is not visible; later emissions leave it as
            // it is.
            if (binding.rowTwo.visibility != View.VISIBLE) {
                binding.rowTwo.fadeIn()
            }
            // Stops the shimmer started in setupViews once the first checklist data has been
            // bound.
            binding.shimmer.stopAndHide()
            // The ready button is enabled only once checklist data has arrived, which gates the
            // click handler in observeData.
            binding.primaryButton.isEnabled = true
        }

        viewModel.actionState.observe(this) { state ->
            bindQuotationState(state)
        }
        viewModel.successState.observe(this) { state ->
            binding.footer.text.text = state.sentToLabel
            onQuotationSent()
        }

        viewModel.complianceErrorMessage.observe(this) { errorMessage ->
            ErrorBanner(fragmentContext, requireActivity().window, errorMessage).showWithDefaultColor()
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        binding.shimmer.startShimmer()
        observeToastMessages()
        observeDraftPendingFreelancerInternalCompliance()
    }

    override fun observeData() {
        // The secondary and tertiary buttons trigger the same view model call.
        binding.secondaryButton.onClick {
            viewModel.loadFreelancerCompanyWebview()
        }
        binding.tertiaryButton.onClick {
            viewModel.loadFreelancerCompanyWebview()
        }
        binding.primaryButton.onClick {
            if (binding.primaryButton.isEnabled) {
                quotationActions.resumeDraft(fragmentContext)
            }
        }
        // The loader shows progress until either the failure observer resets it or the success
        // state hides the sheet's content.
        binding.loader.onClick {
            binding.loader.startLoading()
            viewModel.sendQuotation()
        }
    }

    override fun setupListeners() {
        viewModel.failure.observe(this) { failure ->
            binding.loader.resetLoader()
            ErrorBanner(fragmentContext, binding.root, failure).showWithColor()
        }
    }

    // ==================== Behavior ====================

    private fun onQuotationSent() {
        binding.rowOne.goneWithAnimation()
        binding.scrollView.goneWithAnimation()
        binding.rowThree.show()
        // Posted on the main looper; hiding the sheet leads to dismissal and therefore to the
        // caller's callback.
        Handler(Looper.getMainLooper()).postDelayed({ behavior.state = BottomSheetBehavior.STATE_HIDDEN }, autoCloseDelayMillis)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This resolves to the constructor's function-type property, not to this overriding
        // method. Kotlin only treats a name followed by invoke as a value, so there is no
        // recursion here. A sheet built with the no-argument constructor calls the empty lambda.
        onDismiss.invoke(viewModel.missionBusinessProposalLink)
    }

    // ==================== Data Binding (Views) ====================

    private fun bindQuotationHeader(state: QuotationCheckListViewState) {
        binding.titleText.text = state.clientName
        binding.subtitleText.text = state.title
        binding.captionText.text = state.quotationForTitle

        bindCustomerAvatar(state)

        // Company
        bindCompanyHeader(state)

        // Quotation
        binding.loader.title = state.buttonSendTitle

        // Checklist
        val checklistView = CheckListView(fragmentContext, state.items, state.canCreateQuotation, ::onItemClicked)
        // Clears the previous checklist first, because every checklist emission builds a new
        // CheckListView and would otherwise add one more.
        binding.rowFour.removeAllViews()
        binding.rowFour.addView(checklistView)

        // When a quotation can be created, both warning rows are hidden and the list is drawn
        // fully opaque. rowOne comes back only while composeHost is GONE. Once the
        // pending-compliance layout has shown composeHost, a later emission cannot bring rowOne
        // back.
        if (state.canCreateQuotation) {
            binding.rowFive.hide()
            binding.rowSix.hide()
            checklistView.alpha = 1f
            if (binding.composeHost.visibility == View.GONE)
                binding.rowOne.show()
        } else {
            if (state.missingMandateSigned) {
                binding.rowFive.show()
            } else {
                binding.rowFive.hide()
            }
            if (state.missingDocuments) {
                binding.rowSix.show()
            } else {
                binding.rowSix.hide()
            }
            // Dims the checklist to 70% opacity while a quotation cannot yet be created.
            checklistView.alpha = 0.7f

            binding.rowOne.hide()
        }

        // scroll to last checked item
        binding.scrollView.postDelayed({
            binding.scrollView.scrollTo(0, checklistView.positionLastItemchecked.toInt())
        }, 100)
    }

    private fun bindCustomerAvatar(state: QuotationCheckListViewState) {
        binding.avatar.setCustomerAvatar(fragmentContext, state.customer)
    }

    /**
     * A company object wins: its name and logo link are used. Otherwise the banner is set from
     * companyName without a logo. If both are null, the banner keeps whatever it showed before.
     */
    private fun bindCompanyHeader(state: QuotationCheckListViewState) {
        val company = state.customer.company

        if (company != null) {
            val logo = company.links.findResource(ResourceLinks.LOGO)
            binding.banner.setResourceAvatar(fragmentContext, company.name, logo)
        } else {
            val companyName = state.customer.companyName
            if (companyName != null) {
                binding.banner.setResourceAvatar(fragmentContext, companyName, null)
            }
        }

        binding.priceText.text = state.companyName
    }

    private fun bindQuotationState(state: QuotationCheckListActionState) {
        // A true isWorkflowStarted selects the alternative title.
        updateQuotationButtonText(state.isWorkflowStarted)

        // Earnings
        if (state.showEarning) binding.composeView.show() else binding.composeView.hide()
        // The third argument is isCreationAvailable, not showEarning. It drives the bold total
        // and the conversion row, while composeView visibility above follows state.showEarning.
        setTotalLinesView(state.earningAmount, state.conversionRate, viewModel.isCreationAvailable()) {
            showConversionInfoSheet(state)
        }

        // Button visibility
        if (state.isWorkflowFinished) {
            binding.loader.show()
            binding.primaryButton.hide()
        } else {
            binding.loader.hide()
            binding.primaryButton.show()
        }
    }

    /**
     * true selects quotation_ready_title_alternative and false selects quotation_ready_title.
     */
    private fun updateQuotationButtonText(btnDisabled: Boolean) {
        binding.primaryButton.text = if (btnDisabled) {
            getString(R.string.quotation_ready_title_alternative)
        } else {
            getString(R.string.quotation_ready_title)
        }
    }

    /**
     * Redraws the compose earnings box with one total line and, only when showEarnings is true, an
     * estimated-conversion row below it. For example, with showEarnings false and earningAmount "1
     * 200", only a non-highlighted total showing "1 200" is drawn. The rate the row passes to
     * onConversionClick is not used by bindQuotationState, which opens the sheet with
     * state.conversionRate.
     */
    fun setTotalLinesView(
        earningAmount: String,
        conversionRate: ConversionRate,
        showEarnings: Boolean,
        onConversionClick: (ConversionRate) -> Unit,
    ) {
        binding.composeView.setThemedContent {
            Box(
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.spacing_default))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.radius_default)))
                    .background(colorResource(R.color.earnings_background))
                    .padding(dimensionResource(R.dimen.spacing_default)),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TotalLineView(
                        title = getString(R.string.quotation_earnings_title),
                        value = earningAmount,
                        highlighted = showEarnings,
                    )
                    if (showEarnings) {
                        EstimatedConversionView(
                            value = conversionRate,
                            onClick = { rate -> onConversionClick(rate) },
                            modifier = Modifier.padding(top = dimensionResource(R.dimen.spacing_default)),
                        )
                    }
                }
            }
        }
    }

    private fun observeToastMessages() {
        // Each emitted message is passed to openUrl. If the fragment is detached, context is null
        // and nothing is opened.
        viewModel.errorMessage.observe(this) { context?.openUrl(it) }
    }

    private fun onItemClicked(item: CheckListItem) {
        // Opens the navigator step that the clicked checklist item carries; onResume later
        // refreshes the list.
        quotationActions.navigateToStep(fragmentContext, item.step)
    }

    // ==================== Draft Pending States ====================

    private fun observeDraftPendingFreelancerInternalCompliance() {
        // Each pending-compliance emission rebuilds composeHost and swaps it in for rowOne and the
        // scroll view. Because composeHost is then visible, later checklist emissions do not show
        // rowOne again.
        viewModel.pendingComplianceState.observe(this) { draftState ->
            binding.composeHost.setThemedContent {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = draftState.title,
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(R.dimen.spacing_default),
                            vertical = 32.dp,
                        ),
                        style = TextStyles.title(),
                    )
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 24.dp, vertical = dimensionResource(R.dimen.spacing_default))
                            .weight(1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(R.drawable.illustration_draft_pending),
                            contentDescription = "",
                            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.spacing_default)),
                        )
                        Text(
                            text = draftState.description,
                            modifier = Modifier.padding(bottom = 4.dp),
                            textAlign = TextAlign.Center,
                            style = TextStyles.body(),
                        )
                        // The primary action gives the view model the webview link carried by this
                        // same state.
                        DialogButton(
                            draftState.actionBtnLabel,
                            JoyButtonStyle.primary(),
                            Modifier.fillMaxWidth(),
                            { viewModel.loadAttestationDeVigilanceWebview(draftState.attestationDeVigilanceWebviewLink) },
                            contentPadding = PaddingValues(top = dimensionResource(R.dimen.spacing_default)),
                        )
                    }
                    // Footer with a close button that hides the sheet, which in turn leads to
                    // dismissal and the caller's callback.
                    ShadowBox(Modifier.background(colorResource(R.color.draft_pending_footer_background))) {
                        DialogButton(
                            fragmentContext.getString(R.string.common_close),
                            JoyButtonStyle.secondary(),
                            Modifier.fillMaxWidth(),
                            { behavior.state = BottomSheetBehavior.STATE_HIDDEN },
                            contentPadding = PaddingValues(dimensionResource(R.dimen.spacing_default)),
                        )
                    }
                }
            }
            binding.rowOne.hide()
            binding.scrollView.hide()
            binding.composeHost.show()
        }
    }

    private fun showConversionInfoSheet(state: QuotationCheckListActionState) {
        // A new info sheet is created on every click and shown on the parent fragment manager. Its
        // tag is read before it is added, so it is used as given.
        val sheet = EstimatedConversionBottomSheetInfoComposeFragment(state.conversionRate)
        sheet.show(parentFragmentManager, sheet.tag)
    }
}
