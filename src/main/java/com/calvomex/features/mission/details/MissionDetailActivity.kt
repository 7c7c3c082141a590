package com.calvomex.features.mission.details

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.avatar.setCompanyAvatar
import app.avatar.setCustomerAvatar
import ui.components.ErrorBanner
import common.ui.base.BaseBindingActivity2
import com.calvomex.api.models.MissionState
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.missions.MissionLotResource
import com.calvomex.app.core.data.models.common.ConversionRate
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.missions.getLabel
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import com.calvomex.common.ui.components.compose.dialog.ComposeProgressDialog
import com.calvomex.features.mission.activitytracker.TrackerReportSuccessBottomSheetInfoComposeFragment
import com.calvomex.features.quotation.component.EstimatedConversionBottomSheetInfoComposeFragment
import app.ui.binding2.DetailBinding
import documents.DocumentView
import quotation.component.EstimatedConversionView
import quotation.component.TotalLineView
import app.core.extensions.setupActionBar
import app.core.extensions.downloadFileWithDefault
import app.core.extensions.fadeIn
import app.core.extensions.hide
import app.core.extensions.toSpanned
import app.core.extensions.onClick
import app.core.extensions.openUrl
import app.core.extensions.setAnimatedVisibility
import app.core.extensions.show
import app.core.extensions.stopAndHide
import app.navigation2.MissionNavigator
import app.navigation2.MissionNavigator.MissionTargetType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import app.ui.TextStyles
import timber.log.Timber

class MissionDetailActivity :
    BaseBindingActivity2<DetailBinding>() {

    private val viewModel by viewModel<MissionsDetailViewModel>()

    private val actionHelper: MissionNavigator by inject()

    private var termsExpanded = false
    private var documentsExpanded = false
    private var hasResumedBefore = false

    override fun inflateBinding() {
        binding = DetailBinding.inflate(layoutInflater)
    }

    /**
     * Assigned only in the MISSION_COMPLETION branch of the primary action. It must be set before
     * dialogCompletionState emits, because reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException. The field lets that observer dismiss the same dialog
     * it showed.
     */
    private lateinit var missionCompletionDialog: DialogFragment

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        context = this
        intent.extras?.let { bundle ->
            val activityReportLink = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ACTIVITY_REPORT_LINK_KEY, ResourceLink::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(ACTIVITY_REPORT_LINK_KEY) as ResourceLink?
            }

            val missionRessourceLink = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(MISSION_RESOURCE_LINK_KEY, ResourceLink::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(MISSION_RESOURCE_LINK_KEY) as ResourceLink?
            }
            // Without a mission link nothing is loaded, so the content stays hidden behind the
            // shimmer. The activity report link may be null.
            missionRessourceLink?.let { loadMission(it, activityReportLink) }
        }
        // Content stays hidden until the customer header is loaded
        binding.layoutContent.hide()
        setupToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routes the toolbar home button through the dispatcher, so any registered back
            // callbacks run.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun observeErrors() {
        viewModel.failure.observe(this) {
            ErrorBanner(
                context,
                window,
                it
            ).showWithDefaultColor()
        }
    }

    override fun setupViews() {
        observeOpenUrl()
        observeFileDownload()
        observeMissionState()
        observeDetails()
        observeHeader()
        observeLots()
        observeAppraisal()
        observePaymentInfos()
        observeDocuments()
        observeCloseDialog()
        observeCompletionDialog()
        observeLotSelection()
    }

    /**
     * The rating bars animate from 0 only on their first emission. Later emissions, such as
     * reloads on resume, set the value directly.
     */
    private var animateAppraisal = true
    private var animateRating = true

    private fun observePaymentInfos() {
        viewModel.missingPaymentState.observe(this) {
            binding.layoutMissionPaymentInfos.setAnimatedVisibility(it.visible)
            binding.layoutMissionPaymentInfos.setThemedContent {
                AlertPaymentContent(
                    it
                )
            }
        }
        // Starts the first load of missing payment information. reloadMission repeats it on each
        // reload.
        viewModel.loadMissingInformation()
    }

    override fun bindActions() {
        binding.btnGoToConversation.onClick {
            actionHelper.openMissionTarget(
                context,
                link = viewModel.getConversationLink()
            )
        }

        binding.btnLeaveClientAppraisal.onClick {
            actionHelper.openMissionDetails(
                context,
                mission = viewModel.getMission()
            )
        }
        // The callback runs modifyCancelled when the completion flow is cancelled.
        binding.layoutFixedPrice.btnSeeFixedQuotationDetail.onClick {
            actionHelper.openMissionCompletion(
                context,
                viewModel.getMission(),
                { viewModel.modifyCancelled() })
        }

        binding.layoutOpenHistoryLots.onClick {
            actionHelper.openMissionLot(context, viewModel.getMission())
        }

        bindActionsMission()
        bindActionsDocuments()
        bindActionsModify()
    }

    /**
     * Reload, dismiss, then show: the confirmation dialog is closed before the success bottom
     * sheet opens over the screen.
     */
    private fun observeCompletionDialog() {
        viewModel.dialogCompletionState.observe(this) {
            reloadMission()
            missionCompletionDialog.dismiss()
            val completionFragment = MissionCompletionBottomSheetInfoComposeFragment(
                viewModel.getMission().client.clientFullName,
            )
            completionFragment.show(
                supportFragmentManager,
                completionFragment.tag
            )
        }
    }

    private fun observeFileDownload() {
        viewModel.fileDownloadState.observe(this) { state ->
            if (state.url != null) {
                // The null check above guards the non-null assertion.
                downloadFileWithDefault(state.url!!, state.name)
            }
        }
    }

    private fun observeOpenUrl() {
        viewModel.openUrlState.observe(this) {
            context.openUrl(it)
        }
    }

    private fun bindActionsModify() {
        binding.layoutCostPlus.imgUpdateCostPlusPriceMission.onClick {
            actionHelper.openMissionWithCallback(
                context,
                viewModel.getMission()
            ) { link ->
                reloadMission(link)
            }
        }

        binding.layoutFixedPrice.imgUpdateFixedPriceMission.onClick {
            actionHelper.openMissionWithCallback(
                context,
                viewModel.getMission()
            ) { link ->
                reloadMission(link)
            }
        }

        binding.btnModifyModifications.onClick {
            actionHelper.openMissionWithCallback(
                context,
                viewModel.getMission()
            ) { link ->
                reloadMission(link)
            }
        }

        // The confirmation screen calls cancelModifications only through this callback.
        binding.btnCancelModifications.onClick {
            actionHelper.openCancelModifications(
                context,
                onModifyCallback = { viewModel.cancelModifications() }
            )
        }

        binding.btnModifyAppraisal.onClick {
            actionHelper.openMissionDetails(context, viewModel.getMission())
        }
    }

    private fun observeDocuments() {
        viewModel.documentsState.observe(this) {
            // Rows are cleared first so that each emission replaces the list. Without this, every
            // reload would append duplicate document rows.
            binding.layoutDocumentsExpandedActions.removeAllViews()

            it.forEach { row ->
                binding.layoutDocumentsExpandedActions.addView(
                    DocumentView(
                        context,
                        name = row.name,
                        link = row.link,
                        onDocumentClicked = { link -> viewModel.downloadDocument(link) }
                    )
                )
            }
        }
    }

    /**
     * Fixed-price and cost-plus details share one screen. Whichever state emits shows its own
     * block and hides the other.
     */
    private fun observeMissionState() {
        viewModel.fixedPriceState.observe(this) {
            binding.layoutFixedPrice.layoutDetailsFixedPrice.show()
            binding.layoutCostPlus.layoutDetailsCostPlusPrice.hide()

            binding.txtBigTitle.text = it.title
            binding.appBar.setTitle(it.title)

            binding.layoutStatus.setThemedContent {
                PriceDetailLabelContent(
                    it
                )
            }

            // Terms text is written only when present. When terms are null the section is hidden
            // and any older text stays in the view unseen.
            if (it.terms != null) {
                binding.txtTerms.text = it.terms
            }
            binding.layoutTerms.setAnimatedVisibility(it.terms != null)

            val tm = it.prices
            binding.layoutFixedPrice.labelPrice.text = tm.price
            binding.layoutFixedPrice.labelSecond.text = tm.priceExtra
            binding.layoutFixedPrice.labelTotal.text = tm.totalPrice

            // The conversion estimate is offered only in nb-days mode on a mission that is not
            // closed.
            setTotalLinesInBoxView(
                total = tm.total,
                rate = tm.rate,
                nbDaysMode = viewModel.isNbDaysMode(),
                isFinished = it.state == MissionState.CLOSED_MISSION,
                onRate = { rate ->
                    showConversionEstimate(rate)
                }
            )

            val actions = it.actions

            // The label is null when there is no primary action. The button is then hidden on the
            // next line.
            binding.btnPrimaryAction.text = actions.primaryAction?.actionId?.getLabel(
                context
            )

            binding.btnPrimaryAction.setAnimatedVisibility(actions.primaryAction != null)

            binding.btnCancelAction.setAnimatedVisibility(actions.displayCancelAction)
            binding.btnCancelAction.text = actions.cancelActionLabel

            binding.layoutFixedPrice.imgUpdateFixedPriceMission.setAnimatedVisibility(actions.updateAppraisalAction)
            binding.layoutAskForReview.setAnimatedVisibility(actions.canReviewMission)

            binding.layoutAlertPrepayment.setAnimatedVisibility(it.showPrepaymentAlert)

            // The modifications list is cleared on every emission. A null list hides the section,
            // while an empty list shows the section with no rows.
            binding.layoutModificationsList.removeAllViews()
            binding.layoutModifications.setAnimatedVisibility(it.modifications != null)
            it.modifications?.forEach { modification ->
                binding.layoutModificationsList.addView(
                    TextView(context).apply {
                        text = modification.toSpanned().toString()
                    }
                )
            }
        }
    }

    private fun bindActionsDocuments() {
        binding.layoutTitleTerms.onClick {
            // The flag flips before setExpandedState, so the view reflects the new state.
            termsExpanded = !termsExpanded
            setExpandedState(
                termsExpanded,
                binding.layoutTermsExpandedActions,
                binding.btnExpandTerms
            )
        }

        binding.layoutTitleDocuments.onClick {
            documentsExpanded = !documentsExpanded
            setExpandedState(
                documentsExpanded,
                binding.layoutDocumentsExpandedActions,
                binding.btnExpandDocuments
            )
        }

        binding.layoutDownloadTerms.onClick {
            viewModel.downloadClientTerms()
        }
    }

    private fun bindActionsMission() {
        binding.btnPrimaryAction.onClick {
            val mission = viewModel.getMission()

            // When the mission has no primary action, the click does nothing. The button is hidden
            // in that case anyway.
            mission.primaryAction?.let { primaryAction ->
                val action = actionHelper.createMissionTargetAction(
                    primaryAction.actionId,
                    mission.links,
                    mission.client.links
                )

                when (action.type) {
                    MissionTargetType.MISSION_COMPLETION -> {
                        // When a completion is in progress, the progress dialog's action calls
                        // completeMission. Otherwise a plain dialog is shown that cannot be
                        // dismissed by tapping outside or pressing back.
                        missionCompletionDialog =
                            if (viewModel.getCompletionInProgress().isInProgress) {
                                ComposeProgressDialog(
                                    viewModel.getCompletionInProgress().title,
                                    viewModel.getCompletionInProgress().message,
                                    viewModel.getCompletionInProgress().actionTitle,
                                    viewModel.getCompletionInProgress().cancelTitle,
                                    { viewModel.completeMission() },
                                    viewModel.getCancelTitle(),
                                )
                            } else {
                                ComposeDialog(
                                    viewModel.getCompletionInProgress().title,
                                    viewModel.getCompletionInProgress().message.toString(),
                                    viewModel.getCompletionInProgress().actionTitle,
                                    viewModel.getCompletionInProgress().cancelTitle,
                                    cancelable = false,
                                )
                            }

                        missionCompletionDialog.show(
                            supportFragmentManager,
                            missionCompletionDialog.tag
                        )
                    }

                    MissionTargetType.CLIENT_APPRAISAL -> actionHelper.openMissionDetails(
                        context,
                        viewModel.getMission()
                    )

                    else -> actionHelper.openMissionTargetAction(context, action) {
                        viewModel.modifyCancelled()
                    }
                }
            }
        }

        binding.btnCancelAction.onClick {
            actionHelper.openMissionSummary(
                context,
                mission = viewModel.getMission()
            )
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity reaches STARTED,
     * which registerForActivityResult requires. Results other than RESULT_OK are ignored.
     */
    val submitReportLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The extra defaults to false, and a null data Intent compares as not true. Both
                // cases fall through to the success bottom sheet.
                if (result.data?.getBooleanExtra(
                        MissionNavigator.constants.draftSaved(),
                        false
                    ) == true
                ) {
                    ErrorBanner(
                        context,
                        window,
                        getString(R.string.activity_tracker_save_draft_success),
                    ).show()
                } else {
                    val bottomSheet = viewModel.buildSuccessState()
                    val bottomSheetInfoComposeFragment =
                        TrackerReportSuccessBottomSheetInfoComposeFragment(
                            bottomSheet.title,
                            bottomSheet.subtitle,
                            bottomSheet.icon
                        )
                    bottomSheetInfoComposeFragment.show(
                        supportFragmentManager,
                        bottomSheetInfoComposeFragment.tag
                    )
                }
            }
        }

    private fun observeLots() {

        viewModel.costPlusLotsState.observe(this) {
            // An empty lot list hides the whole lots view.
            binding.lotsView.visibility =
                if (it.isNotEmpty()) View.VISIBLE else View.GONE

            // On a currency mismatch the editable lot is updated on every lots emission, before
            // the lots are drawn.
            if (viewModel.isCurrencyMismatch()) {
                viewModel.updateEditableLot()
            }

            binding.lotsView.setThemedContent {
                CostPlusLotsContent(
                    it
                ) { part, link -> openMissionPart(part, link) }
            }
        }
    }

    private fun observeCloseDialog() {
        // Any close-dialog emission triggers a full reload of the mission.
        viewModel.closeDialogState.observe(this) {
            reloadMission()
        }
    }

    private fun observeAppraisal() {
        viewModel.appraisalState.observe(this) { state ->
            binding.layoutAppraisal.show()
            binding.btnModifyAppraisal.setAnimatedVisibility(state.canUpdate)
            binding.txtMissionAppraisal.text = state.number

            if (animateAppraisal) {
                // The animation runs from 0 to state.amount over 500 ms through the "rating"
                // property setter, for example 0 to 4.5 stars.
                val anim = ObjectAnimator.ofFloat(
                    binding.ratingBar,
                    "rating",
                    0f,
                    state.amount
                )
                anim.duration = 500
                anim.start()
                animateAppraisal = false
            } else {
                binding.ratingBar.rating = state.amount
            }
        }
    }

    private fun observeHeader() {
        viewModel.customerState.observe(this) { header ->
            binding.txtCustomerName.text = header.clientName
            binding.imgPhotoCustomer.setCustomerAvatar(context,
                header.mission
            )
            // A company object supplies its name and logo link. Without one, only companyName is
            // used, with no logo. When both are null the company avatar is left untouched.
            header.mission.company?.let { company ->
                binding.imgPhotoCompany.setCompanyAvatar(context,
                    company.name,
                    company.links.findResource(ResourceLinks.LOGO)
                )
            }
                ?: header.mission.companyName?.let { binding.imgPhotoCompany.setCompanyAvatar(context, it, null) }
            binding.txtCompany.text = header.companyName

            binding.txtNbMissions.text = header.demonstrationDetails
            binding.layoutRatingAndMissions.setAnimatedVisibility(header.displayDemonstrationDetails)

            binding.txtAppraisal.text = header.number

            // Same one-shot rule as the appraisal bar: animate once, then set directly.
            if (animateRating) {
                val anim = ObjectAnimator.ofFloat(
                    binding.ratingBarAlt,
                    "rating", 0f,
                    header.amount
                )
                anim.duration = 500
                anim.start()
                animateRating = false
            } else {
                binding.ratingBarAlt.rating = header.amount
            }

            binding.shimmerLayout.stopAndHide()

            // Checking visibility means only the first header emission fades the content in. Later
            // reloads update the text in place without replaying the fade.
            if (binding.layoutContent.visibility != View.VISIBLE) {
                binding.layoutContent.fadeIn()
            }
        }
    }

    private fun observeDetails() {
        // Cost-plus counterpart of observeMissionState, with the opposite block visibility.
        viewModel.costPlusState.observe(this) { quote ->
            binding.layoutFixedPrice.layoutDetailsFixedPrice.hide()
            binding.layoutCostPlus.layoutDetailsCostPlusPrice.show()

            binding.txtBigTitle.text = quote.title
            binding.appBar.setTitle(quote.title)

            binding.layoutStatus.setThemedContent {
                PriceDetailLabelContent(
                    quote
                )
            }

            binding.layoutCostPlus.labelDetails.text = quote.detailTitle

            // Same terms rule as the fixed-price state.
            if (quote.terms != null) {
                binding.txtTerms.text = quote.terms
            }
            binding.layoutTerms.setAnimatedVisibility(quote.terms != null)

            binding.layoutCostPlus.viewCostPlusTextEnriched.setThemedContent {
                PriceDetailAmountContent(
                    quote
                )
            }

            // When an advance exists, the two lines show advance and remaining payment. Otherwise
            // they show daily rate and number of days.
            if (quote.advance != null) {
                binding.layoutCostPlus.labelPrice.text =
                    context.getString(R.string.mission_details_advance)
                binding.layoutCostPlus.valuePrice.text = quote.advance
                binding.layoutCostPlus.labelSecond.text =
                    context.getString(R.string.mission_details_remaining_payment)
                binding.layoutCostPlus.valueSecond.text = quote.remainingPayment
            } else {
                binding.layoutCostPlus.labelPrice.text =
                    context.getString(R.string.mission_details_daily_rate)
                binding.layoutCostPlus.valuePrice.text = quote.daily
                binding.layoutCostPlus.labelSecond.text =
                    context.getString(R.string.mission_details_days)
                binding.layoutCostPlus.valueSecond.text = quote.nbDays
            }

            binding.layoutCostPlus.valueStart.text = quote.start
            binding.layoutCostPlus.valueEnd.text = quote.end

            val tpl = quote.totalLinesEarning
            binding.layoutCostPlus.valueEarning.text = tpl.period
            binding.layoutCostPlus.layoutCostPlusEarningUntilNow.setAnimatedVisibility(tpl.canShowExpected)
            binding.layoutCostPlus.valueTotal.text = tpl.total
            binding.layoutCostPlus.valueRate.text = tpl.rateConversionInfo
            setTotalLinesView(
                total = tpl.totalWithVat,
                rate = tpl.rate,
                nbDaysMode = viewModel.isNbDaysMode(),
                isFinished = quote.state == MissionState.CLOSED_MISSION,
                onRate = { rate -> showConversionEstimate(rate) }
            )

            val actions = quote.actions

            binding.btnPrimaryAction.text = actions.primaryAction?.actionId?.getLabel(
                context
            )

            binding.btnPrimaryAction.setAnimatedVisibility(actions.primaryAction != null)

            binding.btnCancelAction.setAnimatedVisibility(actions.displayCancelAction)
            binding.btnCancelAction.text = actions.cancelActionLabel

            binding.layoutCostPlus.imgUpdateCostPlusPriceMission.setAnimatedVisibility(actions.updateAppraisalAction)
            binding.layoutAskForReview.setAnimatedVisibility(actions.canReviewMission)

            binding.layoutOpenHistoryLots.setAnimatedVisibility(quote.displayLotHistory)
        }
    }

    private fun setTotalLinesInBoxView(
        total: String,
        rate: ConversionRate?,
        nbDaysMode: Boolean,
        isFinished: Boolean,
        onRate: (ConversionRate) -> Unit
    ) {
        binding.layoutFixedPrice.earningsView.setThemedContent {
            androidx.compose.foundation.layout.Box(
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.spacing))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
                    .background(colorResource(R.color.surface_alt))
                    .padding(dimensionResource(R.dimen.spacing)),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A closed mission shows the "earned" label; any other state shows "earning".
                    TotalLineView.draw(
                        label = getString(
                            if (isFinished)
                                R.string.mission_details_fixed_price_total_earned
                            else
                                R.string.mission_details_fixed_price_total_earning
                        ),
                        value = total,
                        showConversion = nbDaysMode && !isFinished,
                        boldStyle = TextStyles.boldStyle,
                        regularStyle = TextStyles.regularStyle
                    )

                    // Must use the same condition as showConversion above, so that the line and
                    // its estimate appear together.
                    if (nbDaysMode && !isFinished) {
                        EstimatedConversionView.draw(
                            rate = rate,
                            onRateClick = { onRate.invoke(it) },
                            regularStyle = TextStyles.regularStyle,
                            modifier = Modifier.padding(top = 8.dp)
                        )
                    }
                }
            }
        }
    }

    private fun setTotalLinesView(
        total: String,
        rate: ConversionRate?,
        nbDaysMode: Boolean,
        isFinished: Boolean,
        onRate: (ConversionRate) -> Unit
    ) {
        binding.layoutCostPlus.earningsView.setThemedContent {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TotalLineView.draw(
                    label = getString(R.string.mission_details_estimated_earnings_total),
                    value = total,
                    showConversion = nbDaysMode && !isFinished,
                    boldStyle = TextStyles.boldStyle,
                    regularStyle = TextStyles.regularStyle
                )

                // Same condition as showConversion, so that the total and the estimate row stay in
                // step.
                if (nbDaysMode && !isFinished) {
                    EstimatedConversionView.draw(
                        rate = rate,
                        onRateClick = { onRate.invoke(it) },
                        regularStyle = TextStyles.regularStyle,
                        modifier = Modifier.padding(top = 8.dp)
                    )
                }
            }
        }
    }

    /**
     * Each selected lot opens the report screen, whose result arrives in submitReportLauncher.
     */
    private fun observeLotSelection() {
        viewModel.reportingLotStates.observe(this) { mission: MissionLotResource ->
            launchReportLot(mission)
        }
    }

    private fun openMissionPart(part: String?, link: ResourceLink?) {
        viewModel.openMissionPart(part, link)
    }

    private fun showConversionEstimate(rate: ConversionRate) {
        val bottomSheetInfoComposeFragment = EstimatedConversionBottomSheetInfoComposeFragment(rate)
        bottomSheetInfoComposeFragment.show(
            supportFragmentManager,
            bottomSheetInfoComposeFragment.tag
        )
    }

    /**
     * An optional link switches the held mission before reloading, for example after a
     * modification returns a new link. Missing payment information is refreshed too.
     */
    private fun reloadMission(link: ResourceLink? = null) {
        link?.let {
            viewModel.setMissionLink(it)
        }
        viewModel.loadMissionDetails()
        viewModel.loadMissingInformation()
    }

    /**
     * Sets both links before the load so that the request uses them.
     */
    private fun loadMission(link: ResourceLink, activityReportLink: ResourceLink?) {
        viewModel.setMissionLink(link)
        viewModel.setActivityReportLink(activityReportLink)
        viewModel.loadMissionDetails()
        Timber.i("Mission details Activity - load mission %s", link)
    }

    private fun launchReportLot(mission: MissionLotResource) {
        actionHelper.openLotReport(
            this,
            submitReportLauncher,
            viewModel.getMission(),
            mission,
        )
    }

    companion object {
        private const val MISSION_RESOURCE_LINK_KEY = "missionResourceLink"
        private const val ACTIVITY_REPORT_LINK_KEY = "activityReportToOpenSubmitLink"

        /**
         * ResourceLink is stored through the Serializable overload and read back with
         * getSerializable. A null report link is stored as a null extra and read back as null.
         */
        fun createIntent(
            context: Context,
            missionResourceLink: ResourceLink,
            activityReportLink: ResourceLink? = null
        ) = Intent(
            context,
            MissionDetailActivity::class.java
        ).putExtra(MISSION_RESOURCE_LINK_KEY, missionResourceLink)
            .putExtra(ACTIVITY_REPORT_LINK_KEY, activityReportLink)
    }

    /**
     * Shows or hides the section and flips the chevron: up when expanded, down when collapsed.
     */
    private fun setExpandedState(expanded: Boolean, layout: LinearLayout, view: ImageView) {
        layout.setAnimatedVisibility(expanded)

        if (expanded) {
            view.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_chevron_up
                )
            )
        } else {
            view.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_chevron_down
                )
            )
        }
    }

    private fun setupToolbar() {
        setupActionBar(
            binding.appBar.toolbar,
            R.color.primary,
            R.color.surface,
            true,
            false
        )

        // Links the nested scroll position to the big title inside the app bar.
        binding.appBar.bindScrollListener(
            binding.nestedScrollMissionDetails,
            binding.txtBigTitle
        )
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows creation; later ones reload the mission
        if (hasResumedBefore)
            reloadMission()
        // The flag is set after the check, so the first resume skips the reload that handleIntent
        // already started.
        hasResumedBefore = true
    }
}
