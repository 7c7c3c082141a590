/*
 * Turns a cost-plus mission's deliverable lines into per-lot view states for a history list, and
 * fetches authenticated links for a lot's attachments. loadMission walks the mission's lines once.
 * For each line it asks the helper methods for the work-amount label, the document list, and the
 * state-based background and title colour, then publishes the whole list in lotStates.
 * loadAttachment is later called with a link taken from one of those document states. It runs on
 * the injected dispatcher and posts either a FileResource to attachmentFile or a Failure to the
 * inherited failure LiveData.
 */
package com.calvomex.features.mission.lothistory

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.CostPlusMissionResource
import com.calvomex.api.models.LineDetails
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.TemporalUnit
import com.calvomex.api.models.missions.MissionLotState
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.common.FileResource
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.getDurationDaysLabel
import com.calvomex.app.core.data.models.extensions.common.getDurationHoursLabel
import com.calvomex.app.core.data.models.extensions.missions.getLabel
import app.core.extensions.formatCurrency
import unnamed.formatMonthYearLong
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.drawable as IconRes
import app.resource.ResourceConstants
import common.ui.base.ErrorHandlingViewModel
import app.webview.WebviewRepository

/**
 * The context serves every label and string lookup below. The dispatcher decides where attachment
 * fetches run.
 */
class MissionLotHistoryViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val webviewRepository: WebviewRepository,
) : ErrorHandlingViewModel() {

    /**
     * Replaced as a whole on each loadMission call, with one entry per deliverable line in the
     * order the lines arrive.
     */
    val lotStates = MutableLiveData<List<MissionHistoryLotViewState>>()

    /**
     * Set only when an attachment fetch succeeds; a failed fetch leaves it unchanged and sets
     * failure instead.
     */
    val attachmentFile = MutableLiveData<FileResource>()

    /**
     * Holds the mission last passed to loadMission.
     */
    private var currentMission: CostPlusMissionResource? = null

    /**
     * One row of the history list. temporalUnit is copied from the mission's contract, so every
     * row built for one mission shares it.
     */
    data class MissionHistoryLotViewState(
        val monthLabel: String,
        val statusLabel: String,
        val nbDaysOrHoursLabel: String,
        val amountLabel: String,
        val documents: List<DocumentViewState>,
        val backgroundResource: Int,
        val titleColorResource: Int,
        val temporalUnit: TemporalUnit
    )

    /**
     * A document becomes one of these only if it carries a download-attachment webview link, so
     * downloadLink is always present.
     */
    data class DocumentViewState(
        val title: String,
        val downloadLink: ResourceLink
    )


    /**
     * Returns a dash when the lot has no work amount, the shared none text when the amount is
     * zero, and otherwise an hours or days label. For example, null gives "-", 0 gives the none
     * text, and 1.5 with TemporalUnit.HOUR gives the hours label for 1.5.
     */
    fun formatLotWorkAmount(temporalUnit: TemporalUnit, lineDetails: LineDetails): String {
        val workingAmount = lineDetails.lotWorkAmount ?: return "-"
        return when {
            // The zero check comes before the unit check, so a zero amount shows the none text for
            // hours and days alike.
            workingAmount.toDouble() == 0.0 -> context.getString(ResourceConstants.commonNone)
            temporalUnit == TemporalUnit.HOUR -> {
                getDurationHoursLabel(context, workingAmount.toDouble())
            }
            else -> {
                // Every unit other than HOUR is labelled in days.
                getDurationDaysLabel(context, workingAmount.toDouble())
            }
        }
    }

    /**
     * Picks the row background by lot state. Awaiting payment and awaiting validation share one
     * drawable. Paid, both awaiting-appraisal states and zero work share the paid drawable.
     * Cancelled and unhandled states reuse the in-progress drawable.
     */
    @Suppress("ComplexMethod")
    fun getBackgroundResource(state: MissionLotState) = when (state) {
        MissionLotState.IN_PROGRESS -> IconRes.inProgress
        MissionLotState.AWAITING_PAYMENT, MissionLotState.AWAITING_VALIDATION -> IconRes.awaiting
        MissionLotState.PAID, MissionLotState.AWAITING_APPRAISAL, MissionLotState.AWAITING_APPRAISAL_FROM_CLIENT, MissionLotState.ZERO_WORK -> IconRes.paid
        MissionLotState.CANCELLED, MissionLotState._UNHANDLED -> IconRes.inProgress
    }

    /**
     * Uses the same state grouping as getBackgroundResource, so a row's title colour and
     * background come from the same group; changing one mapping without the other splits them.
     */
    @Suppress("ComplexMethod")
    fun getTitleColorResource(state: MissionLotState) = when (state) {
        MissionLotState.IN_PROGRESS -> ColorRes.inProgress
        MissionLotState.AWAITING_PAYMENT, MissionLotState.AWAITING_VALIDATION -> ColorRes.awaiting
        MissionLotState.PAID, MissionLotState.AWAITING_APPRAISAL, MissionLotState.AWAITING_APPRAISAL_FROM_CLIENT, MissionLotState.ZERO_WORK -> ColorRes.paid
        MissionLotState.CANCELLED, MissionLotState._UNHANDLED -> ColorRes.inProgress
    }

    /**
     * Keeps the lot's documents in order and labels each by its type. A document without a
     * download-attachment webview link is dropped rather than shown without a target.
     */
    fun toDocumentViewStates(lot: LineDetails): List<DocumentViewState> {
        return lot.documents.mapNotNull {
            val downloadLink =
                it.links.findResource(ResourceLinks.DOWNLOAD_ATTACHMENT_WEBVIEW)
                    ?: return@mapNotNull null
            DocumentViewState(
                it.type.getLabel(context),
                downloadLink
            )
        }
    }

    /**
     * Rebuilds the list from scratch. A mission with no deliverable details or no lines publishes
     * an empty list instead of keeping the previous one.
     */
    fun loadMission(mission: CostPlusMissionResource) {
        currentMission = mission
        val lotViewStates = mutableListOf<MissionHistoryLotViewState>()
        // The contract's temporal unit and the mission's currency code apply to every line, so all
        // rows of one mission share the same unit and currency.
        mission.deliverableDetails?.lines?.forEach { lotDetailsResource ->
            val lotViewState = MissionHistoryLotViewState(
                monthLabel = lotDetailsResource.startDate.formatMonthYearLong(),
                statusLabel = lotDetailsResource.state.getLabel(context),
                nbDaysOrHoursLabel = formatLotWorkAmount(
                    mission.costPlusContract.temporalUnit,
                    lotDetailsResource
                ),
                amountLabel = lotDetailsResource.lotCostIncludingTaxes.formatCurrency(mission.currencyCode
                ),
                documents = toDocumentViewStates(lotDetailsResource),
                backgroundResource = getBackgroundResource(lotDetailsResource.state),
                titleColorResource = getTitleColorResource(lotDetailsResource.state),
                temporalUnit = mission.costPlusContract.temporalUnit
            )

            lotViewStates.add(lotViewState)
        }
        // Assigned through value rather than posted, so loadMission has to be called on the main
        // thread.
        lotStates.value = lotViewStates
    }

    /**
     * Asks the webview repository for the attachment behind resourceLink. On success it publishes
     * a FileResource pairing the given file string with the authenticated external URL; on failure
     * it wraps the returned state in a Failure.
     */
    fun loadAttachment(file: String, resourceLink: ResourceLink) {
        viewModelScope.launch(dispatcher) {
            val fileState = webviewRepository.getWebviewFileFromAttachment(resourceLink)
            if (fileState.isSuccessStatus) {
                fileState.data!!.apply {
                    val fileResource =
                        FileResource(
                            file,
                            links.findResource(ResourceLinks.WEB_VIEW_AUTHENTICATED_EXTERNAL_URL)?.href
                        )
                    attachmentFile.value = fileResource
                }
            } else {
                // failure is inherited from ErrorHandlingViewModel.
                failure.value = Failure(fileState)
            }
        }
    }


}
