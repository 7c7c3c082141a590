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
import setThemedViewContent
import app.shadow.ShadowBox
import timber.log.Timber
import app.analytics.TrackingService
import com.google.android.material.R as MaterialR

/**
 * Bottom sheet listing what is still missing before a quotation for linkCustomer can be sent.
 * onDismiss receives the proposal link whenever the sheet closes.
 */
class QuotationCheckListFragment(
    private val linkCustomer: ResourceLink,
    private val trackingSource: TrackingService.PageName,
    private val link: ResourceLink? = null,
    private val resource: AppliedProjectWaitingForProposalResource? = null,
    private val onDismiss: (link: ResourceLink) -> Unit,
    private val isEditable: Boolean = false,
) : ObserverBottomSheetDialogFragment<DetailScreenBinding>() {

    private val quotationActions: QuotationStepNavigator by inject()

    private val viewModel by viewModel<QuotationCheckListViewModel>()
    private lateinit var fragmentContext: Context
    private val autoCloseDelayMillis = 5000L

    // ==================== Initialization ====================

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        Timber.i("QuotationCheckListFragment loaded for customer ${linkCustomer.href}")
        viewModel.initializeTracking(linkCustomer, isEditable, trackingSource, link, resource)

        // Both missing-info layouts start hidden. bindQuotationHeader only ever shows them while
        // incomplete and hides them again once the checklist is complete.
        binding.layoutInfoMissingInfos.hide()
        binding.layoutDocumentsMissing.hide()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept from onAttach for the helpers, listeners and callbacks that need a Context.
        fragmentContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Pending fade animations are cancelled before super.onDestroyView so they don't keep running
     * on views being torn down.
     */
    override fun onDestroyView() {
        binding.shimmerLayout.animate().cancel()
        binding.layoutQuotationActions.animate().cancel()
        binding.scrollQuotationCheckList.animate().cancel()
        binding.layoutHeaderCustomer.animate().cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so the checklist reflects changes made in screens opened from
        // here: step navigation, draft resume or the company webview.
        viewModel.loadQuotationCheckList()
    }

    // ==================== UI Setup ====================

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The design_bottom_sheet view is looked up only once the dialog is shown. If it is
        // absent, the sheet setup is skipped.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<View>(MaterialR.id.design_bottom_sheet)
            if (bottomSheet != null) {
                setupBottomSheet(bottomSheet)
            }
        }
    }

    override fun setupViews() {
        viewModel.checkListState.observe(this) { state ->
            bindQuotationHeader(state)
            // Fades in only the first time, so repeated states, such as the reload in onResume,
            // don't restart the animation.
            if (binding.layoutHeaderCustomer.visibility != View.VISIBLE) {
                binding.layoutHeaderCustomer.fadeIn()
            }
            binding.shimmerLayout.stopAndHide()
            // The ready button is enabled only once checklist data has arrived, which gates the
            // click handler in bindActions.
            binding.btnQuotationReady.isEnabled = true
        }

        viewModel.actionState.observe(this) { state ->
            bindQuotationState(state)
        }
        viewModel.successState.observe(this) { state ->
            binding.footer.sentToLabel.text = state.sentToLabel
            onQuotationSent()
        }

        viewModel.errorMessage.observe(this) { errorMessage ->
            ErrorBanner(fragmentContext, requireActivity().window, errorMessage).showWithDefaultColor()
            // Any error message also closes the sheet after showing the banner.
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        binding.shimmerLayout.startShimmer()
        observeToastMessages()
        observeDraftPendingFreelancerInternalCompliance()
    }

    override fun bindActions() {
        binding.btnCompleteProfil.onClick {
            viewModel.loadFreelancerCompanyWebview()
        }
        binding.btnCompleteProfilDocuments.onClick {
            viewModel.loadFreelancerCompanyWebview()
        }
        binding.btnQuotationReady.onClick {
            // Clicks can arrive before the first checklist state enables the button, so they are
            // ignored until then.
            if (binding.btnQuotationReady.isEnabled) {
                quotationActions.resumeDraft(fragmentContext)
            }
        }
        binding.btnSendQuotation.onClick {
            binding.btnSendQuotation.startLoading()
            viewModel.sendQuotation()
        }
    }

    override fun setupListeners() {
        viewModel.failure.observe(this) { failure ->
            binding.btnSendQuotation.resetLoader()
            ErrorBanner(fragmentContext, binding.root, failure).showWithColor()
        }
    }

    // ==================== Behavior ====================

    private fun onQuotationSent() {
        binding.layoutQuotationActions.goneWithAnimation()
        binding.scrollQuotationCheckList.goneWithAnimation()
        binding.layoutPlaceholderQuotationSent.show()
        // Hides the sheet 5 s (autoCloseDelayMillis) after sending, so the sent placeholder stays
        // visible until then. The runnable is posted on the main looper rather than on a view, so
        // it still runs if the view goes away first.
        Handler(Looper.getMainLooper()).postDelayed({ behavior.state = BottomSheetBehavior.STATE_HIDDEN }, autoCloseDelayMillis)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the auto-close after sending and the error path, and
        // always passes the view model's missionBusinessProposalLink.
        onDismiss.invoke(viewModel.missionBusinessProposalLink)
    }

    // ==================== Data Binding (Views) ====================

    private fun bindQuotationHeader(state: QuotationCheckListViewState) {
        binding.txtCustomerName.text = state.customerName
        binding.txtCustomerTitle.text = state.customerTitle
        binding.txtCustomerSubtitle.text = state.customerSubtitle

        bindCustomerAvatar(state)

        // Company
        bindCompanyHeader(state)

        // Quotation
        binding.btnSendQuotation.setTitle(state.sendButtonText)

        // Checklist
        val checklistView = CheckListView(fragmentContext, state.checkListItems, state.isComplete, ::onItemClicked)
        // The checklist is rebuilt on every state emission. Clearing the container first keeps
        // only one CheckListView in it.
        binding.checkListContainer.removeAllViews()
        binding.checkListContainer.addView(checklistView)

        if (state.isComplete) {
            binding.layoutInfoMissingInfos.hide()
            binding.layoutDocumentsMissing.hide()
            checklistView.alpha = 1f
            // The compliance observer hides the actions and shows its own layout. While that
            // layout is not GONE, a later checklist state must not bring the actions back over it.
            if (binding.layoutDraftPendingFreelancerInternalCompliance.visibility == View.GONE)
                binding.layoutQuotationActions.show()
        } else {
            if (state.missingMandateSigned) {
                binding.layoutInfoMissingInfos.show()
            }
            if (state.missingDocuments) {
                binding.layoutDocumentsMissing.show()
            }
            // Dims the checklist while items remain unchecked.
            checklistView.alpha = 0.7f

            binding.layoutQuotationActions.hide()
        }

        // scroll to last checked item
        binding.scrollQuotationCheckList.postDelayed({
            binding.scrollQuotationCheckList.scrollTo(0, checklistView.positionLastItemchecked.toInt())
        }, 100)
    }

    private fun bindCustomerAvatar(state: QuotationCheckListViewState) {
        binding.imgPhotoCustomer.setCustomerAvatar(fragmentContext, state.customer)
    }

    private fun bindCompanyHeader(state: QuotationCheckListViewState) {
        val company = state.customer.company

        // Prefers the company resource with its logo and falls back to companyName without a logo.
        // If neither exists, the company avatar is left untouched.
        if (company != null) {
            val logo = company.links.findResource(ResourceLinks.LOGO)
            binding.imgPhotoCompany.setResourceAvatar(fragmentContext, company.name, logo)
        } else {
            val companyName = state.customer.companyName
            if (companyName != null) {
                binding.imgPhotoCompany.setResourceAvatar(fragmentContext, companyName, null)
            }
        }

        // The label comes from state.companyName whichever avatar branch ran.
        binding.txtCompanyName.text = state.companyName
    }

    private fun bindQuotationState(state: QuotationCheckListActionState) {
        // A true btnReadyVisible selects the alternative title.
        updateQuotationButtonText(state.btnReadyVisible)

        // Earnings
        if (state.showEarnings) binding.earningsView.show() else binding.earningsView.hide()
        // The third argument is isCreationAvailable, not showEarnings. It drives the bold total
        // and the conversion row, while earningsView visibility above follows state.showEarnings.
        setTotalLinesView(state.earningsAmount, state.conversionRate, viewModel.isCreationAvailable) {
            showConversionInfoSheet(state)
        }

        // Button visibility
        if (state.showSendButton) {
            binding.btnSendQuotation.show()
            binding.btnQuotationReady.hide()
        } else {
            binding.btnSendQuotation.hide()
            binding.btnQuotationReady.show()
        }
    }

    private fun updateQuotationButtonText(btnDisabled: Boolean) {
        binding.btnQuotationReady.text = if (btnDisabled) {
            getString(R.string.quotation_ready_title_alternative)
        } else {
            getString(R.string.quotation_ready_title)
        }
    }

    /**
     * Renders the earnings total in a rounded card. The conversion estimate appears only when
     * showEarnings is true, and tapping it hands the rate to onConversionClick.
     */
    fun setTotalLinesView(
        earningAmount: String,
        conversionRate: ConversionRate,
        showEarnings: Boolean,
        onConversionClick: (ConversionRate) -> Unit,
    ) {
        binding.earningsView.setThemedContent {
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
                        isBold = showEarnings,
                    )
                    if (showEarnings) {
                        EstimatedConversionView(
                            conversionRate = conversionRate,
                            onClick = { rate -> onConversionClick(rate) },
                            modifier = Modifier.padding(top = dimensionResource(R.dimen.spacing_default)),
                        )
                    }
                }
            }
        }
    }

    private fun observeToastMessages() {
        // Each emitted value is opened as a URL. Emissions are skipped while the fragment has no
        // context.
        viewModel.toastMessages.observe(this) { context?.openUrl(it) }
    }

    private fun onItemClicked(item: CheckListItem) {
        quotationActions.navigateToStep(fragmentContext, item.step)
    }

    // ==================== Draft Pending States ====================

    private fun observeDraftPendingFreelancerInternalCompliance() {
        // A compliance state replaces the checklist and the quotation actions with this pending
        // screen.
        viewModel.pendingComplianceState.observe(this) { draftState ->
            binding.layoutDraftPendingFreelancerInternalCompliance.setThemedContent {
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
                        DialogButton(
                            draftState.actionBtnLabel,
                            JoyButtonStyle.primary(),
                            Modifier.fillMaxWidth(),
                            { viewModel.trackQuoteStarted(draftState.action) },
                            contentPadding = PaddingValues(top = dimensionResource(R.dimen.spacing_default)),
                        )
                    }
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
            binding.layoutQuotationActions.hide()
            binding.scrollQuotationCheckList.hide()
            binding.layoutDraftPendingFreelancerInternalCompliance.show()
        }
    }

    private fun showConversionInfoSheet(state: QuotationCheckListActionState) {
        val sheet = EstimatedConversionBottomSheetInfoComposeFragment(state.conversionRate)
        sheet.show(parentFragmentManager, sheet.tag)
    }
}
