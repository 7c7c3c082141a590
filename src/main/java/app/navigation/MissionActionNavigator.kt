/*
 * Maps mission-related navigation requests onto concrete Android screens. Some methods start an
 * activity directly, some launch one through a caller-supplied ActivityResultLauncher so the
 * caller receives its result, and others show a dialog fragment on the hosting activity's fragment
 * manager. The dialog paths cast the given Context to AppCompatActivity, so they must be called
 * with an activity context. Mission item actions take two steps: createMissionTargetAction turns
 * an ActionId plus link arrays into a MissionTargetAction, and openMissionTargetAction later
 * dispatches on its type, where only the review-request type leads to any screen.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.calvomex.api.models.AbstractMissionResource
import com.calvomex.api.models.CostPlusMissionResource
import com.calvomex.api.models.MissionItemAction.ActionId
import com.calvomex.api.models.MissionItemResource
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.missions.MissionLotResource
import com.calvomex.api.models.missions.ReportType
import com.calvomex.app.R
import com.calvomex.app.core.data.models.extensions.common.get
import app.navigation2.MissionNavigator
import app.navigation2.MissionNavigator.MissionTargetAction
import app.navigation2.MissionNavigator.MissionTargetType
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import com.calvomex.features.messaging.messages.MessagesActivity
import com.calvomex.features.mission.activitytracker.DailyReportGranularActivity
import com.calvomex.features.mission.activitytracker.DailyReportSimpleActivity
import com.calvomex.features.mission.cancellation.MissionCancellationActivity
import com.calvomex.features.mission.clientappraisal.MissionClientAppraisalActivity
import com.calvomex.features.mission.details.MissionDetailActivity
import com.calvomex.features.mission.details.fixedpricedetails.MissionFixedPriceDetailFragment
import com.calvomex.features.mission.lothistory.MissionLotHistoryActivity
import com.calvomex.features.mission.newmission.MissionChooseCustomerActivity
import com.calvomex.features.mission.search.MissionSearchComposeActivity
import com.calvomex.features.mission.search.ProposalsSearchComposeActivity
import com.calvomex.features.quotation.QuotationCheckListFragment
import app.analytics.TrackingService.PageName
import com.calvomex.app.core.flutter.FlutterEngineService
import timber.log.Timber

class MissionActionNavigator(val flutterEngineService: FlutterEngineService) :
    MissionNavigator {
    override fun openMissionLink(context: Context, missionOrProposalLink: ResourceLink) {
        context.startActivity(MissionDetailActivity.createIntent(context, missionOrProposalLink))
    }

    /**
     * Only cost-plus missions have a destination here, the lot history screen; any other mission
     * subtype is silently ignored.
     */
    override fun openMissionResource(context: Context, mission: AbstractMissionResource) {
        if (mission is CostPlusMissionResource) {
            context.startActivity(MissionLotHistoryActivity.createIntent(context, mission))
        }
    }

    /**
     * Starts the proposals search screen as a new activity; the current activity is not finished
     * here.
     */
    override fun closeMissionScreen(context: Context) {
        context.startActivity(ProposalsSearchComposeActivity.createIntent(context))
    }

    override fun openMissionLot(
        context: Context,
        activityResultLauncher: ActivityResultLauncher<Intent>,
        mission: AbstractMissionResource,
        lot: MissionLotResource,
    ) {
        // A mission that is not cost-plus launches nothing, so the launcher's caller receives no
        // result at all in that case.
        if (mission is CostPlusMissionResource) {
            // A DETAILED report type selects the granular daily report, and every other report
            // type falls through to the simple one. Both go through the launcher so the caller can
            // react to the returned result.
            if (lot.reportType == ReportType.DETAILED) {
                activityResultLauncher.launch(
                    DailyReportGranularActivity.createIntent(
                        context,
                        mission,
                        lot,
                    ),
                )
            } else {
                activityResultLauncher.launch(
                    DailyReportSimpleActivity.createIntent(
                        context,
                        mission,
                        lot,
                    ),
                )
            }
        }
    }

    override fun openMissionWithCallback(
        context: Context,
        fixedPriceMissionResource: AbstractMissionResource,
        onButtonUpdateClicked: () -> Unit,
    ) {
        // The update callback is passed into the fragment rather than called here, so when it runs
        // is up to the fragment.
        val missionFixedPriceDetailFragment =
            MissionFixedPriceDetailFragment(
                fixedPriceMissionResource,
                onButtonUpdateClicked,
            )
        // This cast requires an AppCompatActivity context; any other Context type throws
        // ClassCastException. The same requirement holds for every dialog shown in this class.
        missionFixedPriceDetailFragment.show(
            (context as AppCompatActivity).supportFragmentManager,
            missionFixedPriceDetailFragment.tag,
        )
    }

    override fun openMissionItem(
        context: Context,
        mission: MissionItemResource,
        activityResultLauncher: ActivityResultLauncher<Intent>,
        onMissionRefresh: (ResourceLink) -> Unit,
    ) {
        // Opens the quotation checklist for a draft proposal, taking the customer link from the
        // mission's company and the target link from its business-proposal-draft relation. On
        // dismiss, the refresh callback runs only when the fragment reports a non-null link, so a
        // dismissal without a link triggers no refresh.
        val fragment =
            QuotationCheckListFragment(
                linkCustomer = mission.company.links[ResourceLinks.CUSTOMER],
                trackingSource = PageName.MISSION,
                link = mission.links[ResourceLinks.BUSINESS_PROPOSAL_DRAFT],
                onDismiss = { link -> link?.let(onMissionRefresh) },
            )
        fragment.show((context as AppCompatActivity).supportFragmentManager, fragment.tag)
    }

    override fun openMissionCompletion(context: Context, onCancelModifications: () -> Unit) {
        // Only the confirm button is wired to onCancelModifications; no handler is given for the
        // cancel button.
        val dialog =
            ComposeDialog(
                title = context.getString(R.string.missions_action_cancel_modification_alert_title),
                description = context.getString(R.string.missions_action_cancel_modification_alert_description),
                titleCancel = context.getString(R.string.common_cancel),
                titleOk = context.getString(R.string.common_confirm),
                onOk = { onCancelModifications() },
            )
        dialog.show((context as AppCompatActivity).supportFragmentManager, dialog.tag)
    }

    /**
     * The destination is the client appraisal screen for the given mission.
     */
    override fun openMissionDetails(context: Context, mission: AbstractMissionResource) {
        context.startActivity(MissionClientAppraisalActivity.createIntent(context, mission))
    }

    /**
     * Opens the messaging screen for the conversation link; the review popup below reuses this as
     * its confirm action.
     */
    override fun openMissionTarget(context: Context, conversationLink: ResourceLink) {
        context.startActivity(MessagesActivity.newIntent(context, conversationLink))
    }

    override fun openMissionChoice(
        context: Context,
        mission: AbstractMissionResource,
        onMissionRefresh: (ResourceLink) -> Unit,
    ) {
        // Same checklist as openMissionItem, but the customer link comes from the mission's
        // client, the target link is the AMENDMENT relation, and the fragment is created editable.
        val fragment =
            QuotationCheckListFragment(
                linkCustomer = mission.client.links[ResourceLinks.CUSTOMER],
                trackingSource = PageName.MISSION,
                link = mission.links[ResourceLinks.AMENDMENT],
                onDismiss = { link -> link?.let(onMissionRefresh) },
                isEditable = true,
            )
        fragment.show((context as AppCompatActivity).supportFragmentManager, fragment.tag)
    }

    override fun openMissionLinkChoice(
        context: Context,
        customerLink: ResourceLink,
        onMissionRefresh: (ResourceLink) -> Unit,
    ) {
        // Passes only the customer link and no proposal link, leaving that argument and isEditable
        // at the fragment's own defaults.
        val fragment =
            QuotationCheckListFragment(
                linkCustomer = customerLink,
                trackingSource = PageName.MISSION,
                onDismiss = { link -> link?.let(onMissionRefresh) },
            )
        fragment.show((context as AppCompatActivity).supportFragmentManager, fragment.tag)
    }

    override fun openMissionItemDetails(context: Context, mission: MissionItemResource) {
        // Draft proposals and unrecognised item types have no detail screen and do nothing. Every
        // other type opens the detail screen through the item's SELF link.
        when (mission.type) {
            MissionItemResource.Type.DRAFT_BUSINESS_PROPOSAL,
            MissionItemResource.Type._UNHANDLED,
            -> {
                // Do nothing
            }
            else ->
                context.startActivity(
                    MissionDetailActivity.createIntent(
                        context,
                        mission.links[ResourceLinks.SELF],
                    ),
                )
        }
    }

    /**
     * Launches customer selection with a true flag for a result; openMissionReview launches the
     * same activity without that argument.
     */
    override fun openMissionForResult(
        context: Context,
        activityResultLauncher: ActivityResultLauncher<Intent>,
    ) {
        activityResultLauncher.launch(MissionChooseCustomerActivity.createIntent(context, true))
    }

    /**
     * The destination is the cancellation screen for the given mission.
     */
    override fun openMissionSummary(context: Context, mission: AbstractMissionResource) {
        context.startActivity(MissionCancellationActivity.createIntent(context, mission))
    }

    /**
     * Like openMissionLink, but also forwards the activity-report submit link to the detail
     * screen.
     */
    override fun openMissionLinkPair(
        context: Context,
        missionOrProposalLink: ResourceLink,
        activityReportSubmitLink: ResourceLink,
    ) {
        context.startActivity(
            MissionDetailActivity.createIntent(
                context,
                missionOrProposalLink,
                activityReportSubmitLink,
            ),
        )
    }

    override fun openMissionCategory(
        context: Context,
        category: MissionItemResource.Category?,
        type: MissionItemResource.Type?,
        titleScreenSeeAll: String,
        clickable: Boolean,
    ) {
        // Both category and type are declared nullable but are force-unwrapped. Callers must pass
        // non-null values, or a NullPointerException is thrown before any activity starts.
        context.startActivity(
            MissionSearchComposeActivity.createIntent(
                context,
                category!!,
                type!!,
                titleScreenSeeAll,
                clickable,
            ),
        )
    }

    override fun createMissionTargetAction(
        actionId: ActionId,
        missionLinks: Array<ResourceLink>,
        companyLinks: Array<ResourceLink>,
    ): MissionTargetAction {
        // The links in the result are positional. For UPDATE_DRAFT the array holds exactly two
        // entries: the draft link from missionLinks at index 0 and the customer link from
        // companyLinks at index 1.
        return when (actionId) {
            ActionId.UPDATE_DRAFT ->
                MissionTargetAction(
                    MissionTargetType.UPDATE_DRAFT,
                    arrayOf(
                        missionLinks[ResourceLinks.BUSINESS_PROPOSAL_DRAFT],
                        companyLinks[ResourceLinks.CUSTOMER],
                    ),
                )

            // Client appraisal needs no links, so an empty array is passed.
            ActionId.LET_CLIENT_APPRAISAL -> MissionTargetAction(MissionTargetType.CLIENT_APPRAISAL, arrayOf())
            // Only the conversation link is carried; openMissionTargetAction later looks it up
            // again by relation in this one-element array.
            ActionId.ASK_FOR_FREELANCE_APPRAISAL ->
                MissionTargetAction(
                    MissionTargetType.CONVERSATION_FOR_ASKING_REVIEW,
                    arrayOf(missionLinks[ResourceLinks.CONVERSATION]),
                )

            // Both completion actions share one target type and pass the mission's full link array
            // along unchanged.
            ActionId.ASK_FOR_COST_PLUS_MISSION_COMPLETION,
            ActionId.REQUEST_FIXED_PRICE_MISSION_COMPLETION,
            ->
                MissionTargetAction(
                    MissionTargetType.MISSION_COMPLETION,
                    missionLinks,
                )

            else -> MissionTargetAction(MissionTargetType.UNKNOWN)
        }
    }

    /**
     * Same destination as openMissionForResult, but without the extra boolean argument.
     */
    override fun openMissionReview(
        context: Context,
        activityResultLauncher: ActivityResultLauncher<Intent>,
    ) {
        activityResultLauncher.launch(MissionChooseCustomerActivity.createIntent(context))
    }

    override fun openMissionTargetAction(
        context: Context,
        missionTargetAction: MissionTargetAction,
        onMissionRefresh: (ResourceLink) -> Unit,
    ) {
        // Only CONVERSATION_FOR_ASKING_REVIEW leads to any UI. UPDATE_DRAFT is logged as an error,
        // and every other type falls into the else branch, which only logs at info level.
        when (missionTargetAction.type) {
            MissionTargetType.UPDATE_DRAFT ->
                Timber.e("MissionActionNavigator.MissionTargetActionType.UPDATE_DRAFT : this case shouldn't exist anymore")

            MissionTargetType.CONVERSATION_FOR_ASKING_REVIEW -> {
                // If the action carries no links, the method returns without showing anything. A
                // missing conversation link likewise shows nothing.
                val conversationForReviewLink =
                    (missionTargetAction.links ?: return)[ResourceLinks.CONVERSATION]
                if (conversationForReviewLink != null) {
                    showAskClientReviewPopup(context, conversationForReviewLink)
                }
            }

            else -> Timber.i("No redirection found")
        }
    }

    /**
     * Asks for confirmation before opening the conversation. Confirming delegates to
     * openMissionTarget with the same context, and the AppCompatActivity context requirement
     * applies here too.
     */
    fun showAskClientReviewPopup(context: Context, conversationForReviewLink: ResourceLink) {
        val dialog =
            ComposeDialog(
                title = context.getString(R.string.missions_action_ask_client_review_popup_title),
                description = context.getString(R.string.missions_action_ask_client_review_popup_content),
                titleCancel = context.getString(R.string.common_cancel),
                titleOk = context.getString(R.string.missions_action_ask_client_review_validate_button_title),
                onOk = { openMissionTarget(context, conversationForReviewLink) },
            )
        dialog.show((context as AppCompatActivity).supportFragmentManager, dialog.tag)
    }
}
