/*
 * Shows one mission's details: the launching intent supplies a mission link and an optional
 * activity-report link, which go to MissionsDetailViewModel, and the screen then renders whatever
 * LiveData states that view model emits. Two pricing layouts share the same views: fixedPriceState
 * shows footerSection and hides statsSection, while costPlusState does the reverse, so whichever
 * emits last decides the layout. Clicks go to MissionNavigator, often with callbacks that end in
 * reloadMission, which reloads the details and the missing-payment information. Most handlers read
 * viewModel.getMission() at click time rather than keeping a copy, so they act on the mission
 * loaded most recently.
 */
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
import app.avatar.setResourceAvatar
import unnamed.setThemedContent
import app.avatar.setResourceAvatar
import unnamed.setThemedContent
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
import app.core.extensions.observeNew
import app.navigation2.MissionNavigator
import app.navigation2.MissionNavigator.MissionTargetType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import app.ui.TextStyles
import timber.log.Timber

/**
 * Holds no mission data of its own: every view is filled from viewModel observers, and every
 * navigation goes through actionHelper.
 */
class MissionDetailActivity :
    BaseBindingActivity2<DetailBinding>() {

    /**
     * Resolved lazily by Koin on first access and kept like any ViewModel across configuration
     * changes, so the LiveData values it holds outlive a rotation.
     */
    internal val viewModel by viewModel<MissionsDetailViewModel>()

    /**
     * Resolved lazily by Koin on first use, which is inside click handlers or the completion flow.
     */
    internal val actionHelper: MissionNavigator by inject()

    /**
     * Expansion flags for the terms and documents sections; both start false, so the first tap on
     * each header expands it.
     */
    private var termsExpanded = false
    private var documentsExpanded = false
    /**
     * Read and set by onResume; a new instance starts false, so its first resume never reloads.
     */
    private var hasResumedBefore = false

    /**
     * Assigns the binding property that every other method in this class reads.
     */
    override fun inflateBinding() {
        binding = DetailBinding.inflate(layoutInflater)
    }

    /**
     * Assigned only in the MISSION_COMPLETION branch of the primary action. It must be set before
     * missionCompletedState emits, because reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException. The field lets that observer dismiss the same dialog
     * it showed.
     */
    private lateinit var missionCompletionDialog: DialogFragment

    /**
     * Reads both links with the API-level split, starts loading only when a mission link is
     * present, then hides the content and sets up the toolbar; with no extras at all nothing is
     * loaded.
     */
    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // Later calls pass context to the navigator, banners and views, so it is pointed at this
        // activity before anything reads it.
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
            // The report link may be null and is handed on as is; only the mission link decides
            // whether a load starts.
            missionRessourceLink?.let { loadMission(it, activityReportLink) }
        }
        // Content stays hidden until the customer header is loaded
        binding.backdrop.hide()
        // Runs after the backdrop is hidden; setupToolbar also ties the app bar to scrolling of
        // the content.
        setupToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow goes through the back dispatcher, so any registered back callbacks run
        // the same way as for system back.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupObservers() {
        // Plain observe delivers the value LiveData already holds, so the last failure banner
        // appears again when the activity is recreated.
        viewModel.failure.observe(this) {
            ErrorBanner(
                context,
                window,
                it
            ).showWithDefaultColor()
        }
    }

    /**
     * Registers every observer; observePaymentInfos additionally asks the view model to load
     * missing-payment information.
     */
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
     * When true, the next appraisal or customer rating animates up from 0; each flag is cleared
     * after its first animation, so later emissions set the rating directly.
     */
    private var animateAppraisal = true
    private var animateRating = true

    /**
     * Each emission toggles the alert container from showAlert and re-renders its content, passing
     * this activity into AlertPaymentContent.
     */
    private fun observePaymentInfos() {
        viewModel.missingPaymentState.observe(this) {
            binding.composeBody.setAnimatedVisibility(it.showAlert)
            binding.composeBody.setThemedContent {
                AlertPaymentContent(
                    it, this
                ).renderAlertPayment()
            }
        }
        // Requested once here during setup; reloadMission requests it again on every reload.
        viewModel.loadMissingInformation()
    }

    override fun setupListeners() {
        // Opens the conversation link that the view model returns at click time.
        binding.followButton.onClick {
            actionHelper.openMissionTarget(
                context,
                link = viewModel.getConversationLink()
            )
        }

        // Opens mission details for the current mission, the same target as blockButton and the
        // CLIENT_APPRAISAL primary action.
        binding.reportButton.onClick {
            actionHelper.openMissionDetails(
                context,
                missionContentLink = viewModel.getMission()
            )
        }
        // The sheet's update button opens the amendment check list; its link reloads the mission.
        binding.footerSection.titleText.onClick {
            // RefreshMissionAction is handed this activity as its reference.
            actionHelper.openMissionWithCallback(
                context,
                viewModel.getMission(),
                RefreshMissionAction(this@MissionDetailActivity))
        }

        // Visible only when costPlusState sets showHistoryLotEntry.
        binding.historyRow.onClick {
            actionHelper.openMissionResource(context, viewModel.getMission())
        }

        // The three helpers split the remaining listeners: mission buttons, expandable sections,
        // and modify entries.
        bindActionsMission()
        bindActionsDocuments()
        bindActionsModify()
    }

    private fun observeCompletionDialog() {
        // A completion kept by the view model while the screen is recreated was handled already:
        // the new screen has no dialog to close, and the sheet comes back by itself.
        viewModel.missionCompletedState.observeNew(this) {
            // Reloads first so the details refresh behind the completion sheet, then closes the
            // confirmation dialog shown by the primary button.
            reloadMission()
            missionCompletionDialog.dismiss()
            // The sheet receives the client name read from the mission at emission time.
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
        // A download starts only when the state carries a URL; states with a null url are ignored.
        viewModel.attachmentState.observeNew(this) { state ->
            if (state.url != null) {
                // The !! is needed because Kotlin cannot smart-cast a property of another object
                // after the null check; the name is passed as received.
                downloadFileWithDefault(state.url!!, state.name)
            }
        }
    }

    private fun observeOpenUrl() {
        // Each value emitted by errorMessage is handed to openUrl as a URL.
        viewModel.errorMessage.observe(this) {
            context.openUrl(it)
        }
    }

    private fun bindActionsModify() {
        // The stats and footer icons and the info icon open the same choice flow; the chosen link
        // is passed to reloadMission, which switches the view model to it before reloading.
        binding.statsSection.iconImage.onClick {
            actionHelper.openMissionChoice(
                context,
                viewModel.getMission()
            ) { link ->
                reloadMission(link)
            }
        }

        binding.footerSection.iconImage.onClick {
            actionHelper.openMissionChoice(
                context,
                viewModel.getMission()
            ) { link ->
                reloadMission(link)
            }
        }

        binding.infoIcon.onClick {
            actionHelper.openMissionChoice(
                context,
                viewModel.getMission()
            ) { link ->
                reloadMission(link)
            }
        }

        // The confirmation screen calls onCancelModificationsConfirmed only through this callback.
        binding.workRow.onClick {
            // DismissAlertAction receives this activity, which is how the confirmation screen
            // calls back into it.
            actionHelper.openMissionCompletion(
                context,
                DismissAlertAction(this@MissionDetailActivity)
            )
        }

        // Visible only when the appraisal state allows modification.
        binding.blockButton.onClick {
            actionHelper.openMissionDetails(context, viewModel.getMission())
        }
    }

    private fun observeDocuments() {
        // Each emission clears the list before adding rows, so repeated emissions do not duplicate
        // documents and an empty list leaves the section empty.
        viewModel.documentsState.observe(this) {
            binding.linksRow.removeAllViews()

            // A click on a row calls onDownloadDocument with the row title and clicked link; the
            // view model's attachmentState then drives the download in observeFileDownload.
            it.forEach { row ->
                binding.linksRow.addView(
                    DocumentView(
                        context,
                        name = row.title,
                        link = row.downloadLink,
                        onDocumentClicked = { link -> onDownloadDocument(row.title, link) }
                    )
                )
            }
        }
    }

    /**
     * Renders the fixed-price layout; costPlusState does the opposite show and hide, so the last
     * emitter wins.
     */
    private fun observeMissionState() {
        viewModel.fixedPriceState.observe(this) {
            binding.footerSection.container.show()
            binding.statsSection.container.hide()

            binding.titleText.text = it.subject
            binding.appBar.title = it.subject

            // Header content is replaced on every emission with a new composable built from the
            // current state.
            binding.composeHeader.setThemedContent {
                MissionDetailActivityYA(
                    it
                ).Content()
            }

            // Text is written only when terms exist; when terms are null the row is hidden and its
            // old text is simply not shown.
            if (it.terms != null) {
                binding.bioText.text = it.terms
            }
            binding.eduRow.setAnimatedVisibility(it.terms != null)

            // Tax-exclusive price, fees and tax-inclusive price fill the three footer lines in
            // that order.
            val tm = it.fixedPricesAmountViewState
            binding.footerSection.primaryText.text = tm.priceWithoutTax
            binding.footerSection.secondaryText.text = tm.maltFees
            binding.footerSection.tertiaryText.text = tm.priceWithTax

            // Example: a currency mismatch on a mission that is not CLOSED_MISSION highlights the
            // total and shows the estimate row; once the status is CLOSED_MISSION, the title
            // becomes the earned string and neither is shown.
            setTotalLinesInBoxView(
                total = tm.totalEarning,
                rate = tm.conversionRate,
                nbDaysMode = viewModel.isCurrencyMismatch,
                isFinished = it.plainStatus == MissionState.CLOSED_MISSION,
                onRate = MissionDetailActivityYB(this, tm)
            )

            val actions = it.actionsViewState

            // With no primary button the label becomes null and the next line hides the button.
            binding.primaryButton.text = actions.primaryButton?.actionId?.getLabel(
                context
            )

            binding.primaryButton.setAnimatedVisibility(actions.primaryButton != null)

            // The cancel button's visibility and label both come from the actions state,
            // independent of the primary button.
            binding.secondaryButton.setAnimatedVisibility(actions.showCancelButton)
            binding.secondaryButton.text = actions.labelButtonCancel

            binding.footerSection.iconImage.setAnimatedVisibility(actions.showModifyButton)
            binding.likesRow.setAnimatedVisibility(actions.showLetClientAppraisal)

            binding.sharesRow.setAnimatedVisibility(it.showPrepaymentAlert)

            // Cleared before rebuilding so each emission shows only the current modification
            // lines; the surrounding row is hidden when the list is null.
            binding.locationRow.removeAllViews()
            binding.aboutRow.setAnimatedVisibility(it.modificationsLines != null)
            it.modificationsLines?.forEach { modification ->
                binding.locationRow.addView(
                    TextView(context).apply {
                        // toString turns the result into a plain String, so the TextView receives
                        // no span styling.
                        text = modification.toSpanned().toString()
                    }
                )
            }
        }
    }

    private fun bindActionsDocuments() {
        // Each tap flips the stored flag and applies it to the section and its chevron, so the
        // visible state always matches the flag.
        binding.tagsRow.onClick {
            termsExpanded = !termsExpanded
            setExpandedState(
                termsExpanded,
                binding.photosRow,
                binding.shareIcon
            )
        }

        binding.videosRow.onClick {
            documentsExpanded = !documentsExpanded
            setExpandedState(
                documentsExpanded,
                binding.linksRow,
                binding.badgeIcon
            )
        }

        // Only requests the client terms; any resulting file or URL comes back through the view
        // model's observed states.
        binding.detailsRow.onClick {
            viewModel.downloadClientTerms()
        }
    }

    private fun bindActionsMission() {
        // Nothing happens when the current mission has no primary action.
        binding.primaryButton.onClick {
            val mission = viewModel.getMission()

            mission.primaryAction?.let { primaryAction ->
                val action = actionHelper.createMissionTargetAction(
                    primaryAction.actionId,
                    mission.links,
                    mission.client.links
                )

                when (action.type) {
                    MissionTargetType.MISSION_COMPLETION -> {
                        // Mission completion shows a dialog whose kind depends on pending lots:
                        // none pending gives a progress dialog that can reload and tracks
                        // completionInProgress; pending lots give a plain dialog that cannot be
                        // cancelled.
                        missionCompletionDialog =
                            if (!viewModel.dialogCompletionViewState.hasPendingLots) {
                                ComposeProgressDialog(
                                    viewModel.dialogCompletionViewState.title,
                                    viewModel.dialogCompletionViewState.description,
                                    viewModel.dialogCompletionViewState.titleCancel,
                                    viewModel.dialogCompletionViewState.titleOk,
                                    ReloadAction(this@MissionDetailActivity),
                                    viewModel.completionInProgress,
                                )
                            } else {
                                ComposeDialog(
                                    viewModel.dialogCompletionViewState.title,
                                    viewModel.dialogCompletionViewState.description.toString(),
                                    viewModel.dialogCompletionViewState.titleCancel,
                                    viewModel.dialogCompletionViewState.titleOk,
                                    cancelable = false,
                                )
                            }

                        // Shown with its own tag; the stored reference is what
                        // observeCompletionDialog later dismisses.
                        missionCompletionDialog.show(
                            supportFragmentManager,
                            missionCompletionDialog.tag
                        )
                    }

                    // Client appraisal opens mission details instead of the navigator's generic
                    // target action.
                    MissionTargetType.CLIENT_APPRAISAL -> actionHelper.openMissionDetails(
                        context,
                        viewModel.getMission()
                    )

                    else -> actionHelper.openMissionTargetAction(context, action, MissionRefreshReferenceJ(this@MissionDetailActivity))
                }
            }
        }

        // The cancel-labelled button opens the mission summary for the current mission.
        binding.secondaryButton.onClick {
            actionHelper.openMissionSummary(
                context,
                missionContentLink = viewModel.getMission()
            )
        }
    }

    /**
     * Registered as a property initializer, so it runs during construction, before the activity
     * starts, as the Activity Result API requires; launchReportLot hands it to the navigator so
     * lot screens report back here.
     */
    val submitReportLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The comparison with true also covers a null data intent, which counts as a
                // non-draft submission and shows the success sheet.
                if (result.data?.getBooleanExtra(
                        MissionNavigator.draftModeKey,
                        false
                    ) == true
                ) {
                    ErrorBanner(
                        context,
                        window,
                        getString(R.string.activity_tracker_save_draft_success),
                    ).show()
                } else {
                    // The success sheet's title and both descriptions come from the view model at
                    // result time.
                    val bottomSheet = viewModel.getSuccessLotViewState()
                    val bottomSheetInfoComposeFragment =
                        TrackerReportSuccessBottomSheetInfoComposeFragment(
                            bottomSheet.title,
                            bottomSheet.descriptionOne,
                            bottomSheet.descriptionTwo
                        )
                    bottomSheetInfoComposeFragment.show(
                        supportFragmentManager,
                        bottomSheetInfoComposeFragment.tag
                    )
                }
            }
        }

    private fun observeLots() {

        // The footer is shown only for a non-empty list, yet its content is rendered on every
        // emission.
        viewModel.costPlusLotsState.observe(this) {
            binding.composeFooter.visibility =
                if (it.isNotEmpty()) View.VISIBLE else View.GONE

            // With a currency mismatch every emission asks for updateEditableLot; getEditableLot
            // is observed in observeLotSelection, which opens the lot screen whenever it emits.
            if (viewModel.isCurrencyMismatch) {
                viewModel.updateEditableLot()
            }

            binding.composeFooter.setThemedContent {
                CostPlusLotsContent(
                    it, this
                ).renderLots()
            }
        }
    }

    private fun observeCloseDialog() {
        // Any emission reloads the mission with its current link.
        viewModel.modificationsCancelledState.observe(this) {
            reloadMission()
        }
    }

    private fun observeAppraisal() {
        // The reviews row is shown on the first appraisal emission and never hidden here.
        viewModel.appraisalState.observe(this) { state ->
            binding.reviewsRow.show()
            binding.blockButton.setAnimatedVisibility(state.canModify)
            binding.priceText.text = state.comment

            if (animateAppraisal) {
                // ObjectAnimator drives the RatingBar's rating property through its setter, from 0
                // to the state's rate over 500 ms.
                val anim = ObjectAnimator.ofFloat(
                    binding.ratingBar,
                    "rating",
                    0f,
                    state.rate
                )
                anim.duration = 500
                anim.start()
                animateAppraisal = false
            } else {
                binding.ratingBar.rating = state.rate
            }
        }
    }

    private fun observeHeader() {
        // Customer name, avatar, cover, mission count, appraisal text and rating are refreshed
        // together on each emission.
        viewModel.customerState.observe(this) { header ->
            binding.nameText.text = header.customerDisplayNameLabel
            binding.avatarImage.setCustomerAvatar(context,
                header.customer
            )
            // A company gives its name and logo link; without one, a bare companyName gives a
            // cover with no logo; with neither, the cover image is left as it was.
            header.customer.company?.let { company ->
                binding.coverImage.setResourceAvatar(context,
                    company.name,
                    company.links.findResource(ResourceLinks.LOGO)
                )
            }
                ?: header.customer.companyName?.let { binding.coverImage.setResourceAvatar(context, it, null) }
            binding.subtitleText.text = header.companyNameLabel

            binding.thirdText.text = header.nbMissionsLabel
            // The mission count text is always set, but its row is shown only when the label is
            // flagged visible.
            binding.statsRow.setAnimatedVisibility(header.nbMissionsLabelVisible)

            binding.dateText.text = header.appraisalDescription

            if (animateRating) {
                val anim = ObjectAnimator.ofFloat(
                    binding.ratingBarAlt,
                    "rating", 0f,
                    header.customerRating
                )
                anim.duration = 500
                anim.start()
                animateRating = false
            } else {
                binding.ratingBarAlt.rating = header.customerRating
            }

            // The shimmer stops once the first header arrives.
            binding.loadingShimmer.stopAndHide()

            // The fade runs only while the content is not yet visible, so later header emissions
            // do not replay it.
            if (binding.backdrop.visibility != View.VISIBLE) {
                binding.backdrop.fadeIn()
            }
        }
    }

    private fun observeDetails() {
        // Renders the cost-plus layout, the mirror of observeMissionState for footerSection and
        // statsSection.
        viewModel.costPlusState.observe(this) { quote ->
            binding.footerSection.container.hide()
            binding.statsSection.container.show()

            binding.titleText.text = quote.subject
            binding.appBar.title = quote.subject

            binding.composeHeader.setThemedContent {
                PriceDetailLabelContent(
                    quote
                ).renderPriceLabel()
            }

            // The contract section title exists only in this layout.
            binding.statsSection.titleText.text = quote.titleContractSection

            if (quote.terms != null) {
                binding.bioText.text = quote.terms
            }
            binding.eduRow.setAnimatedVisibility(quote.terms != null)

            binding.statsSection.composeFooter.setThemedContent {
                PriceDetailAmountContent(
                    quote
                ).renderPriceAmount()
            }

            // The two lines always show the rate per day or hour and the days or hours per month.
            run {
                binding.statsSection.subtitleText.text =
                    context.getString(R.string.mission_details_daily_rate)
                binding.statsSection.likesText.text = quote.costPlusPricesAmountViewState.amountPerDayOrHour
                binding.statsSection.sharesText.text =
                    context.getString(R.string.mission_details_days)
                binding.statsSection.viewsText.text = quote.dayOrHourByMonth
            }

            // Start and end dates are shown as the strings the state supplies.
            binding.statsSection.commentsText.text = quote.startDate
            binding.statsSection.ratingText.text = quote.endDate

            // Monthly estimate, earnings to date and rate label come from this state; the
            // earnings-to-date row is hidden when showTotalEarningUntilNow is false.
            val tpl = quote.costPlusPricesAmountViewState
            binding.statsSection.followersText.text = tpl.estimateEarningByMonth
            binding.statsSection.actionsRow.setAnimatedVisibility(tpl.showTotalEarningUntilNow)
            binding.statsSection.followingText.text = tpl.totalEarningUntilNow
            binding.statsSection.postsText.text = tpl.conversionRate.rateLabel
            // Same rules as the fixed-price total, but the title always uses the estimated
            // earnings string, whatever the status.
            setTotalLinesView(
                total = tpl.estimateEarningTotal,
                rate = tpl.conversionRate,
                nbDaysMode = viewModel.isCurrencyMismatch,
                isFinished = quote.plainStatus == MissionState.CLOSED_MISSION,
                onRate = ConversionRateClickHandler(this, tpl)
            )

            val actions = quote.actionsViewState

            binding.primaryButton.text = actions.primaryButton?.actionId?.getLabel(
                context
            )

            binding.primaryButton.setAnimatedVisibility(actions.primaryButton != null)

            binding.secondaryButton.setAnimatedVisibility(actions.showCancelButton)
            binding.secondaryButton.text = actions.labelButtonCancel

            binding.statsSection.iconImage.setAnimatedVisibility(actions.showModifyButton)
            binding.likesRow.setAnimatedVisibility(actions.showLetClientAppraisal)

            // Controls the row that historyRow's click listener opens.
            binding.historyRow.setAnimatedVisibility(quote.showHistoryLotEntry)
        }
    }

    /**
     * Fixed-price variant of the total block, drawn in a rounded, padded surface box inside the
     * footer section.
     */
    private fun setTotalLinesInBoxView(
        total: String,
        rate: ConversionRate,
        nbDaysMode: Boolean,
        isFinished: Boolean,
        onRate: (ConversionRate) -> Unit
    ) {
        binding.footerSection.composeHeader.setThemedContent {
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
                    TotalLineView(
                        title = getString(
                            if (isFinished)
                                R.string.mission_details_fixed_price_total_earned
                            else
                                R.string.mission_details_fixed_price_total_earning
                        ),
                        value = total,
                        highlighted = nbDaysMode && !isFinished,
                        titleStyle = TextStyles.boldStyle,
                        valueStyle = TextStyles.regularStyle
                    )

                    // Must use the same condition as highlighted above, so that the line and
                    // its estimate appear together.
                    if (nbDaysMode && !isFinished) {
                        EstimatedConversionView(
                            value = rate,
                            onClick = { onRate.invoke(it) },
                            style = TextStyles.regularStyle,
                            modifier = Modifier.padding(top = 8.dp)
                        )
                    }
                }
            }
        }
    }

    /**
     * Cost-plus variant of the total block, without the surrounding box and with a fixed title.
     */
    private fun setTotalLinesView(
        total: String,
        rate: ConversionRate,
        nbDaysMode: Boolean,
        isFinished: Boolean,
        onRate: (ConversionRate) -> Unit
    ) {
        binding.statsSection.composeHeader.setThemedContent {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TotalLineView(
                    title = getString(R.string.mission_details_estimated_earnings_total),
                    value = total,
                    highlighted = nbDaysMode && !isFinished,
                    titleStyle = TextStyles.boldStyle,
                    valueStyle = TextStyles.regularStyle
                )

                // Same condition as highlighted, so that the total and the estimate row stay in
                // step.
                if (nbDaysMode && !isFinished) {
                    EstimatedConversionView(
                        value = rate,
                        onClick = { onRate.invoke(it) },
                        style = TextStyles.regularStyle,
                        modifier = Modifier.padding(top = 8.dp)
                    )
                }
            }
        }
    }

    private fun observeLotSelection() {
        // Every emission of the editable lot opens the lot screen for it.
        viewModel.getEditableLot().observe(this) { mission: MissionLotResource ->
            launchReportLot(mission)
        }
    }

    /**
     * Entry point for lot clicks; it takes the same path as observeLotSelection.
     */
    internal fun onSeeLotClicked(lot: MissionLotResource) = launchReportLot(lot)

    /**
     * Starts the attachment load; observeFileDownload starts the download once attachmentState
     * emits a URL.
     */
    internal fun onDownloadDocument(name: String, link: ResourceLink) = viewModel.loadAttachment(name, link)

    /**
     * Opens the conversion estimate sheet for the given rate; each call adds a new fragment.
     */
    internal fun showConversionEstimate(rate: ConversionRate) {
        val bottomSheetInfoComposeFragment = EstimatedConversionBottomSheetInfoComposeFragment(rate)
        bottomSheetInfoComposeFragment.show(
            supportFragmentManager,
            bottomSheetInfoComposeFragment.tag
        )
    }

    /**
     * A non-null link replaces the stored mission link before loading, so the reload targets it;
     * with null the current mission is reloaded.
     */
    internal fun reloadMission(link: ResourceLink? = null) {
        link?.let {
            viewModel.setMissionLink(it)
        }
        viewModel.loadMissionDetails()
        // Unlike loadMission, a reload also refreshes missing-payment information, which setup
        // already requested once.
        viewModel.loadMissingInformation()
    }

    /**
     * Both links are stored before loadMissionDetails runs, so that load sees them.
     */
    private fun loadMission(link: ResourceLink, activityReportLink: ResourceLink?) {
        viewModel.setMissionLink(link)
        viewModel.setActivityReportLink(activityReportLink)
        viewModel.loadMissionDetails()
        Timber.i("Mission details Activity - load mission %s", link)
    }

    private fun launchReportLot(mission: MissionLotResource) {
        // The launcher routes the lot screen's result back to submitReportLauncher; the mission is
        // read at call time.
        actionHelper.openMissionLot(
            this,
            submitReportLauncher,
            viewModel.getMission(),
            mission,
        )
    }

    companion object {
        /**
         * Each key must match between createIntent and handleIntent, or the extra reads back as
         * null.
         */
        private const val MISSION_RESOURCE_LINK_KEY = "missionResourceLink"
        private const val ACTIVITY_REPORT_LINK_KEY = "activityReportToOpenSubmitLink"

        /**
         * The report link may be null; a null extra reads back as null in handleIntent.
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
     * Shows or hides the section and sets the chevron to match: up when expanded, down when
     * collapsed.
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
        // The colors and two flags are passed straight to the setupActionBar extension.
        setupActionBar(
            binding.appBar.toolbar,
            R.color.primary,
            R.color.surface,
            true,
            false
        )

        // Links the app bar to the scroll view and the title text, the same text the state
        // observers set.
        binding.appBar.bindScrollListener(
            binding.scrollView,
            binding.titleText
        )
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows creation; later ones reload the mission
        if (hasResumedBefore)
            reloadMission()
        // Set only after the check, so the first resume of each instance skips the reload and
        // every later one performs it.
        hasResumedBefore = true
    }
}
