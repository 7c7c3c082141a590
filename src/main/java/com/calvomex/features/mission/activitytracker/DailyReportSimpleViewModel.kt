/*
 * Backs an editor for one report's single work amount. bindLot must run first: it stores the
 * mission and lot, fills the text input, starts an estimate and builds the titles. Each amount
 * change (typing, stepping up or down) goes through estimateLot. It marks the report dirty against
 * the bound amount, cancels the pending estimate and starts a new one on the injected dispatcher,
 * whose result goes to the base class's updateLot. saveLot sends the current amount to the lot's
 * draft or submit link and reports the outcome through refreshing or failure.
 */
package com.calvomex.features.mission.activitytracker

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.CostPlusMissionResource
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.missions.MissionLotResource
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.missions.getTitleEditViewReport
import app.core.extensions.isWholeOrHalf
import app.core.extensions.normalizeNumber
import app.core.extensions.roundHalfAway
import app.mission.MissionRepository
import referential.ReferentialRepository
import session.AppSessionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.formatMonthName
import com.calvomex.app.R

class DailyReportSimpleViewModel(
    private val dispatcher: CoroutineDispatcher,
    context: Context,
    private val appSessionManager: AppSessionManager,
    private val missionRepository: MissionRepository,
    referentialRepository: ReferentialRepository
) : BaseEstimationViewModel(context, referentialRepository) {

    val isSubmitting = mutableStateOf(false)
    val workAmountInput = mutableStateOf("")
    val viewState = mutableStateOf(SimpleTrackerViewState("", ""))

    // region Properties

    /**
     * work amount entered by the user
     */
    internal val workAmount: Double get() = workAmountInput.value.normalizeNumber().toDoubleOrNull() ?: 0.0

    /**
     * Amount the lot had when bound; estimateLot compares each new amount with it to set dirty.
     */
    private var originalWorkAmount = 0.0

    /**
     * mission linked to the current activity report
     */
    private lateinit var mission: CostPlusMissionResource

    /**
     * [activity report][MissionLotResource] model
     */
    private lateinit var lot: MissionLotResource

    private var dirty = false
    private var isEditionInLoading = false
    /**
     * Latest estimate coroutine, kept so each new estimate can cancel the previous one before
     * starting.
     */
    private var estimationJob: Job? = null
    fun isDirty() = dirty

    // endregion

    /**
     * bind mission & daily report to the ViewModel.
     */
    fun bindLot(mission: CostPlusMissionResource, lot: MissionLotResource) {
        this.mission = mission
        this.lot = lot

        // The input text must be set here because the estimate coroutine reads it back through
        // isSubmittable.
        workAmountInput.value = lot.lotWorkAmount.toString()
        originalWorkAmount = lot.lotWorkAmount

        // mission and lot are lateinit, so estimateLot only works after the two assignments above.
        estimateLot(lot.lotWorkAmount)
        val titleMonth = lot.getTitleEditViewReport(context).capitalize()
        val titleBtnSubmit = context.getString(R.string.activity_tracker_submit_for_month, lot.startDate.formatMonthName())
        viewState.value = SimpleTrackerViewState(titleMonth, titleBtnSubmit)
    }

    /**
     * Empty text is allowed only in draft mode. The parsed amount must pass isWholeOrHalf, and
     * text that does not parse counts as 0.0.
     */
    fun isSubmittable(isDraftState: Boolean = false) =
        (isDraftState || workAmountInput.value.length > 0) && workAmount.isWholeOrHalf()

    fun stepUpWorkAmount() {
        // The rounded value replaces the input text, so the workAmount passed to estimateLot is
        // parsed from the new text.
        workAmountInput.value = workAmount.roundHalfAway(true).toString()
        estimateLot(workAmount)
    }

    fun stepDownWorkAmount() {
        workAmountInput.value = workAmount.roundHalfAway(false).toString()
        // If stepping down reaches zero or below, the input is reset to "0.0" so no negative
        // amount is shown or estimated.
        if (workAmount <= 0.0) {
            workAmountInput.value = 0.0.toString()
        }
        estimateLot(workAmount)
    }

    fun onWorkAmountChanged(value: String) {
        workAmountInput.value = value
        estimateLot(workAmount)
    }

    fun saveLot(isDraftState: Boolean) {
        // Blocks a second save while a final submit is running. Draft saves never set the flag, so
        // they are not blocked by one another.
        if (isSubmitting.value) {
            return
        }

        if (!isDraftState) {
            isSubmitting.value = true
        }
        viewModelScope.launch(dispatcher) {

            val submitLink =
                lot.links.findResource(if (isDraftState) ResourceLinks.ACTIVITY_REPORT_DRAFT else ResourceLinks.ACTIVITY_REPORT_SUBMIT)
            // With no matching link nothing is sent and no failure is raised; only the flag is
            // cleared.
            if (submitLink == null) {
                isSubmitting.value = false
                return@launch
            }

            Timber.i(workAmount.toString())
            val response = missionRepository.updateLotMission(
                submitLink,
                workAmount
            )
            if (response.isSuccessStatus) {
                // refreshing becomes true after a draft save and false after a final submit.
                refreshing.value = isDraftState
            } else {
                failure.value = Failure(response)
            }
            // Cleared after both success and failure, so the next save is possible.
            isSubmitting.value = false
        }
    }


    /**
     * Compares the mission currency with the currency of the signed-in profile.
     */
    private fun isCurrencyMismatch() = mission.currencyCode != appSessionManager.profile.currencyCode


    fun estimateLot(amount: Double) {

        // Dirty is based on the amount passed in. For example, bound 2.0 and amount 2.5 gives
        // true, and going back to 2.0 gives false.
        dirty = originalWorkAmount != amount
        scheduleLotUpdate(mission, lot)
        isEditionInLoading = true

        estimationJob?.cancel()
        estimationJob = viewModelScope.launch(dispatcher) {

            // A rate is fetched only when the currencies differ, from the profile currency to the
            // mission currency. Otherwise it stays null.
            val exchangeRate = if (!isCurrencyMismatch()) null else getExchangeRate(
                appSessionManager.profile.currencyCode,
                mission.currencyCode
            )

            val estimateLink = lot.links.findResource(ResourceLinks.ACTIVITY_REPORT_ESTIMATION)
            // Without an estimation link the coroutine ends without calling updateLot or setting
            // failure.
            if (estimateLink == null) {
                return@launch
            }

            val response = missionRepository.estimateLotMission(estimateLink, amount)

            if (response.isSuccessStatus) {
                val estimation = response.data!!
                val currencyMismatch = isCurrencyMismatch()
                // Converts the estimated freelancer total including taxes, using a null rate when
                // the currencies match.
                val rate = createConversionRate(
                    appSessionManager.profile.currencyCode,
                    estimation.freelancerTotalAmountIncludingTaxes,
                    exchangeRate?.exchangeRate
                )

                // Treated as draft when the lot is explicitly a draft or its work amount is not
                // validated; a null isDraft counts as not draft.
                val isWorkAmountDraft = lot.isDraft == true || !lot.workAmountValidated

                // The last argument is true whenever the amount fails isWholeOrHalf, even if the
                // input text is empty.
                updateLot(
                    mission,
                    estimation,
                    currencyMismatch,
                    rate,
                    isWorkAmountDraft,
                    isSubmittable(),
                    !isSubmittable(true)
                )
            } else {
                failure.value = Failure(response)
            }
            isEditionInLoading = false
        }
    }

    /**
     * Month header and submit button titles, filled by bindLot.
     */
    data class SimpleTrackerViewState(val titleMonth: String, val titleBtnSubmit: String)
}
