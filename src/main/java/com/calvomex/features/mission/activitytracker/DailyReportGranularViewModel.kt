/*
 * The view model backs a month calendar in which a freelancer reports work on one mission lot,
 * counted in days or in hours. setMissionLot must run first. It stores the mission and lot, picks
 * the frequency from the contract's temporal unit, builds the grid cells and loads the saved
 * amounts. Every edit (toggle, fill, reset, update) rewrites cells in entries and then calls
 * recalculateEstimate, which replaces any running estimate request and passes the result to
 * updateLot. saveLot turns the non-zero cells into a date-keyed map and posts it to the lot's
 * draft or submit link.
 */
package com.calvomex.features.mission.activitytracker

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.CostPlusMissionResource
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.TemporalUnit
import com.calvomex.api.models.missions.LotAmounts
import com.calvomex.api.models.missions.MissionLotResource
import com.calvomex.api.models.missions.WorkAmountRequest
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.getDurationDaysLabel
import com.calvomex.app.core.data.models.extensions.common.getDurationHoursLabel
import com.calvomex.app.core.data.models.extensions.missions.getTitleEditViewReport
import dailyreport.compose.DayItem
import dailyreport.compose.DayItemDefaults
import dailyreport.compose.Frequency
import app.core.extensions.isHalf
import app.core.extensions.roundHalfAway
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import app.mission.MissionRepository
import com.calvomex.app.R.string as AppStrings
import referential.ReferentialRepository
import session.AppSessionManager
import app.storage.StorageService
import timber.log.Timber
import unnamed.formatIsoDate
import unnamed.formatMonthName
import unnamed.getCalendarField
import unnamed.isDayOfWeek
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.TimeZone

/**
 * The active, failure and refreshing states and the updateLot, scheduleLotUpdate, getExchangeRate
 * and createConversionRate helpers come from BaseEstimationViewModel.
 */
class DailyReportGranularViewModel(
    private val dispatcher: CoroutineDispatcher,
    context: Context,
    private val appSessionManager: AppSessionManager,
    private val missionRepository: MissionRepository,
    referentialRepository: ReferentialRepository,
    private val storageService: StorageService
) :
    BaseEstimationViewModel(context, referentialRepository) {

    data class TouchToReportExplanationViewState(
        val title: String,
        val description: String,
        val isVisible: Boolean
    )

    /**
     * Set only by setMissionLot, so any method that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lot: MissionLotResource

    private lateinit var mission: CostPlusMissionResource

    /**
     * True when the current total differs from the lot's work amount captured at load, compared as
     * exact doubles.
     */
    var hasChanged: Boolean = false
        private set

    var daysInMonth: Int = 0
        private set

    /**
     * The number of blank cells at the front of entries, counted while setMissionLot inserts them.
     */
    var leadingDayCount: Int = 0
        private set

    val isSaving = mutableStateOf(false)

    var editMode = mutableStateOf(false)
        private set

    /**
     * The amount that fillPreselectedHours writes into every preselected cell; the increment and
     * normalize steps keep it within 0 to 24 by wrapping.
     */
    val hoursInput = mutableStateOf(0.0)

    val entries = mutableStateListOf<DayItem>()

    private var originalWorkAmount: Double = 0.0

    /**
     * Only the most recent estimate request is kept, so a slow older response cannot overwrite a
     * newer one.
     */
    private var estimateJob: Job? = null

    var frequency: Frequency = Frequency.DAILY
        private set

    val viewState = mutableStateOf(
        DailyTrackerViewState(
            titleMonth = "",
            titleBtnSubmit = "",
            trackerMode = frequency,
            daysNames = listOf()
        )
    )

    val hasWorkHours = mutableStateOf(false)

    val touchToReportState = mutableStateOf(
        TouchToReportExplanationViewState(
            title = context.getString(AppStrings.touch_to_report_title),
            description = "",
            isVisible = true
        )
    )

    companion object {
        // The hourly cap: hourly cell values and hoursInput wrap once they pass it.
        val HOURS_IN_DAY = 24.0
    }

    /**
     * The index counts the leading blank cells, just as the grid's indices do.
     */
    fun updateEntry(index: Int, value: Double, description: String) {
        entries[index] = entries[index].copy(value = value, description = description)
        recalculateEstimate(totalHours())
    }

    /**
     * Leaving edit mode clears every preselection after the copy, and descriptions on cells that
     * end at 0.0 become null.
     */
    fun fillPreselectedHours() {
        for (i in entries.indices) {
            if (entries[i].isPreselected) {
                entries[i] = entries[i].copy(value = hoursInput.value)
            }
        }
        disableEditMode()
        recalculateEstimate(totalHours())
        clearZeroEntryDescriptions()
    }

    /**
     * Blank cells (unsetValue) and zero cells are left out, each remaining cell is keyed by its
     * date through formatIsoDate, and empty or null descriptions are sent as a null comment.
     */
    fun buildWorkAmountRequests(): Map<String, WorkAmountRequest> {
        val request = mutableMapOf<String, WorkAmountRequest>()
        entries.forEach { day ->
            if (day.value != DayItemDefaults.unsetValue && day.value != 0.0) {
                request[day.toDate().formatIsoDate()] = WorkAmountRequest(
                    amount = day.value,
                    freelancerComment = day.description.takeIf { it.isNullOrEmpty().not() },
                )
            }
        }
        return request
    }

    /**
     * Blank cells keep unsetValue, so they stay out of totals and requests; every real day drops
     * to 0.0 with an empty description.
     */
    fun resetEntries() {
        for (i in entries.indices) {
            if (entries[i].value != DayItemDefaults.unsetValue) {
                entries[i] = entries[i].copy(value = 0.0, description = "")
            }
        }
        recalculateEstimate(totalHours())
    }

    fun disableEditMode() {
        editMode.value = false
        deselectAllEntries()
    }

    /**
     * A result below zero wraps to 24, which mirrors incrementHoursInput, where a result above 24
     * wraps to 0.
     */
    fun normalizeHoursInput() {
        hoursInput.value = hoursInput.value.roundHalfAway(positive = false)
        if (hoursInput.value < 0) {
            hoursInput.value = HOURS_IN_DAY
        }
    }

    private fun clearZeroEntryDescriptions() {
        for (i in entries.indices) {
            if (entries[i].value == 0.0) {
                entries[i] = entries[i].copy(description = null)
            }
        }
    }

    /**
     * Sets active before launching and clears it only on a successful estimate. The previous job
     * is cancelled, and ensureActive after the repository call drops the result if a newer edit
     * has cancelled this job meanwhile.
     */
    private fun recalculateEstimate(totalHours: Double) {
        hasChanged = originalWorkAmount != totalHours
        scheduleLotUpdate(mission, lot)
        active = (true)
        estimateJob?.cancel()
        estimateJob = viewModelScope.launch(dispatcher) {

            // An exchange rate is fetched only when the mission's currency differs from the
            // profile's; it feeds the conversion rate shown with the amounts.
            val wageTransferInfo = if (isDifferentCurrency()) {
                getExchangeRate(
                    appSessionManager.profile.currencyCode,
                    mission.currencyCode
                )
            } else {
                null
            }

            val estimationSelfLink = lot.links.findResource(ResourceLinks.ACTIVITY_REPORT_ESTIMATION)
            // Without an estimation link, no estimate is requested and the coroutine ends here.
            estimationSelfLink ?: return@launch

            val estimationState = missionRepository.estimateLotMission(
                link = estimationSelfLink,
                amount = totalHours
            )
            ensureActive()

            if (estimationState.isSuccessStatus) {
                active = (false)
                (estimationState.data as LotAmounts).apply {
                    updateLot(
                        mission = mission,
                        lotAmounts = this,
                        showConversionRate = isDifferentCurrency(),
                        conversionRate = createConversionRate(
                            appSessionManager.profile.currencyCode,
                            this.freelancerTotalAmountIncludingTaxes,
                            wageTransferInfo?.exchangeRate
                        ),
                        showDraftButton = if (lot.isDraft == true) {
                            true
                        } else {
                            !lot.workAmountValidated
                        },
                        buttonsActionEnabled = true
                    )
                }
                // Called here only to refresh hasWorkHours; the returned sum is unused.
                totalHours()
            } else {
                failure.value = Failure(estimationState)
            }
        }
    }

    /**
     * Works only in daily mode. Every Monday-to-Friday cell becomes 1.0, overwriting earlier
     * values, while weekend cells keep theirs.
     */
    fun fillWorkdays() {
        if (frequency != Frequency.DAILY) return

        for (i in entries.indices) {
            if (entries[i].value != DayItemDefaults.unsetValue &&
                !entries[i].toDate().isDayOfWeek(Calendar.SATURDAY) &&
                !entries[i].toDate().isDayOfWeek(Calendar.SUNDAY)
            ) {
                entries[i] = entries[i].copy(value = 1.0)
            }
        }
        recalculateEstimate(totalHours())
    }

    /**
     * shortWeekdays is indexed by the Calendar constants, 1 for Sunday through 7 for Saturday,
     * with index 0 empty. Taking indices 2 to 7 and then 1 yields Monday first, matching the
     * grid's leading blanks, in the default locale.
     */
    private fun shortDayNames() : List<String> {
        val shortWeekdays = DateFormatSymbols.getInstance().shortWeekdays
        val reorderedWeekdays = mutableListOf<String>()
        shortWeekdays.forEachIndexed { index, day ->
            if (index > 1) {
                reorderedWeekdays.add(day)
            }
        }
        reorderedWeekdays.add(shortWeekdays[1])
        return reorderedWeekdays
    }

    /**
     * Sums the real cells and skips blanks; for example, cells of 1.0, 0.5 and 0.0 give 1.5. It
     * also updates hasWorkHours as a side effect.
     */
    fun totalHours(): Double {
        val totalHours = entries.sumOf { if (it.value != DayItemDefaults.unsetValue) it.value else 0.0 }
        hasWorkHours.value = totalHours > 0.0
        return totalHours
    }

    fun durationLabel(): String = if (frequency == Frequency.HOURLY) {
        getDurationHoursLabel(context, totalHours())
    } else {
        getDurationDaysLabel(context, totalHours())
    }

    /**
     * The help flag is stored as false for the current frequency only, so the next setMissionLot
     * in that mode starts with the explanation hidden.
     */
    fun hideTouchToReport() {
        touchToReportState.value = touchToReportState.value.copy(isVisible = false)
        when (frequency) {
            Frequency.DAILY -> storageService.setDailyHelpShown(false)
            Frequency.HOURLY -> storageService.setHourlyHelpShown(false)
        }
    }

    fun incrementHoursInput() {
        hoursInput.value = hoursInput.value.roundHalfAway(positive = true)

        if (hoursInput.value > HOURS_IN_DAY) {
            hoursInput.value = 0.0
        }
    }

    /**
     * Each saved date key is matched against every cell. A matching cell takes the amount (null
     * becomes 0.0) and the freelancer comment.
     */
    private fun applyLotWorkAmounts() {
        lot.workAmount?.let { workAmount ->
            workAmount.forEach { (key, workAmountResource) ->
                for (i in entries.indices) {
                    if (entries[i].matchesDateString(key)) {
                        entries[i] = entries[i].copy(
                            value = workAmountResource.amount ?: 0.0,
                            description = workAmountResource.freelancerComment
                        )
                    }
                }
            }
        }
    }

    /**
     * The first estimate is launched with the lot's stored amount before the cells exist, so
     * hasChanged starts false.
     */
    fun setMissionLot(mission: CostPlusMissionResource, lot: MissionLotResource) {
        this.mission = mission
        this.lot = lot
        this.originalWorkAmount = lot.lotWorkAmount
        recalculateEstimate(lot.lotWorkAmount)
        frequency = if (mission.costPlusContract.temporalUnit == TemporalUnit.HOUR) {
            Frequency.HOURLY
        } else {
            Frequency.DAILY
        }

        val calendar = Calendar.getInstance()
        val year = lot.startDate.getCalendarField(Calendar.YEAR)
        val month = lot.startDate.getCalendarField(Calendar.MONTH)
        // The calendar is pinned to UTC at midnight on the first of the lot's month; month is the
        // zero-based Calendar.MONTH value and is also passed to each DayItem.
        calendar.timeZone = TimeZone.getTimeZone("UTC")
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Reassigning time forces the calendar to recompute its fields, so DAY_OF_WEEK below
        // reflects the values just set.
        calendar.time = calendar.time
        // February of a non-leap year gives 28.
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // Empty cells placed before the first day so that the grid starts on Monday
        val leadingDays = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            // A month that starts on a Sunday gets 6 blanks, which puts day 1 in the seventh
            // column.
            Calendar.SUNDAY -> 6
            Calendar.TUESDAY -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY -> 3
            Calendar.FRIDAY -> 4
            Calendar.SATURDAY -> 5
            else -> 0
        }

        // Days are appended in order into entries without clearing it first.
        for (day in 1..daysInMonth) {
            entries.add(DayItem(frequency, 0.0, day, month, year, null))
        }
        // Inserting at index 0 places all blanks before day 1. For example, a 31-day month
        // starting on a Friday gives 4 blanks, 35 cells and day 1 at index 4.
        for (i in 1..leadingDays) {
            leadingDayCount++
            entries.add(0, DayItem(frequency, DayItemDefaults.unsetValue, 0, month, year, null))
        }

        viewState.value = DailyTrackerViewState(
            titleMonth = lot.getTitleEditViewReport(context).capitalize(),
            titleBtnSubmit = context.getString(AppStrings.submit_month_report, lot.startDate.formatMonthName()),
            trackerMode = frequency,
            daysNames = shortDayNames()
        )

        // The help text and its visibility follow the frequency and read the flag that
        // hideTouchToReport stores.
        touchToReportState.value = touchToReportState.value.copy(
            description = if (frequency == Frequency.DAILY) context.getString(AppStrings.touch_to_report_daily_description) else context.getString(
                AppStrings.touch_to_report_hourly_description
            ),
            isVisible = if (frequency == Frequency.DAILY) storageService.isDailyHelpShown() else storageService.isHourlyHelpShown()
        )

        // Runs last, because it needs the day cells built above.
        applyLotWorkAmounts()
    }

    /**
     * Daily cells cycle 0 → 1 → 0.5 → 0, and any other value goes to 0. Hourly cells gain 0.5 when
     * isHalf is true and 1 otherwise, so a value pushed above 24 wraps to 0.
     */
    fun toggleEntryHours(index: Int) {
        if (entries[index].mode == Frequency.DAILY) {
            if (entries[index].value == 0.0) {
                entries[index] = entries[index].copy(value = 1.0)
            } else if (entries[index].value == 1.0) {
                entries[index] = entries[index].copy(value = 0.5)
            } else {
                entries[index] = entries[index].copy(value = 0.0)
            }
        } else {
            val currentValue = entries[index].value
            entries[index] = entries[index].copy(
                value = if (currentValue.isHalf()) currentValue + 0.5 else currentValue + 1
            )
            if (entries[index].value > HOURS_IN_DAY) {
                entries[index] = entries[index].copy(value = 0.0)
            }
        }
        recalculateEstimate(totalHours())
        clearZeroEntryDescriptions()
    }

    /**
     * Preselection is ignored outside edit mode.
     */
    fun toggleEntryPreselected(index: Int) {
        if (!editMode.value) return
        entries[index] = entries[index].copy(isPreselected = !entries[index].isPreselected)
    }

    /**
     * Only non-draft saves set isSaving, so the guard blocks repeat taps only while a submit is
     * running. A missing link resets isSaving and stops.
     */
    fun saveLot(draft: Boolean) {
        if (isSaving.value) return
        if (!draft) isSaving.value = true

        viewModelScope.launch(dispatcher) {

            val submitDraftLink = lot.links.findResource(
                if (draft) ResourceLinks.ACTIVITY_REPORT_DRAFT else ResourceLinks.ACTIVITY_REPORT_SUBMIT
            )

            submitDraftLink ?: run {
                isSaving.value = false
                return@launch
            }

            // The map is built twice, once for the log and once for the request, from the same
            // cell state.
            Timber.i(buildWorkAmountRequests().toString())

            val saveState = missionRepository.updateLotMission(
                link = submitDraftLink,
                workAmounts = buildWorkAmountRequests()
            )

            // On success, refreshing takes the draft flag: true after a draft save, false after a
            // submit.
            if (saveState.isSuccessStatus) refreshing.value = draft
            else {
                failure.value = Failure(saveState)
            }
            isSaving.value = false
        }
    }

    private fun isDifferentCurrency() =
        mission.currencyCode != appSessionManager.profile.currencyCode

    private fun deselectAllEntries() {
        for (i in entries.indices) {
            entries[i] = entries[i].copy(isPreselected = false)
        }
    }

    fun enableEditMode() {
        editMode.value = true
    }

    /**
     * equals and hashCode compare all four fields, so assigning an equal state to viewState is
     * seen as no change. trackerMode has no accessor but still takes part in equality.
     */
    class DailyTrackerViewState(
        private val titleMonth: String,
        private val titleBtnSubmit: String,
        private val trackerMode: Frequency,
        private val daysNames: List<String>
    ) {

        fun titleMonthText() = titleMonth

        fun titleBtnSubmitText() = titleBtnSubmit

        fun daysNamesList() = daysNames

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DailyTrackerViewState) return false

            if (titleMonth != other.titleMonth) return false
            if (titleBtnSubmit != other.titleBtnSubmit) return false
            if (trackerMode != other.trackerMode) return false
            if (daysNames != other.daysNames) return false

            return true
        }

        override fun hashCode(): Int {
            var result = titleMonth.hashCode()
            result = 31 * result + titleBtnSubmit.hashCode()
            result = 31 * result + trackerMode.hashCode()
            result = 31 * result + daysNames.hashCode()
            return result
        }

        override fun toString(): String {
            return "DailyTrackerViewState(titleMonth=$titleMonth, titleBtnSubmit=$titleBtnSubmit, trackerMode=$trackerMode, daysNames=$daysNames)"
        }

    }
}
