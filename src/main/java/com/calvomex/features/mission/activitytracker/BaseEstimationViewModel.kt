/*
 * Holds the view state for a mission lot estimate and fills it from a cost-plus mission. updateLot
 * formats every amount in the mission's currency and picks hour or day labels. showLotDetails sets
 * only the labels and leaves the amounts at their placeholders. scheduleLotUpdate posts
 * showLotDetails to a main-thread handler after a delay, and it runs only if active is true when
 * the delay ends. getExchangeRate and createConversionRate build conversion data that callers can
 * pass into updateLot.
 */
package com.calvomex.features.mission.activitytracker

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import app.core.extensions.formatCurrency
import app.resource.ResourceConstants
import com.calvomex.api.models.CostPlusMissionResource
import com.calvomex.api.models.ExchangeRateResource
import com.calvomex.api.models.TemporalUnit
import com.calvomex.api.models.missions.LotAmounts
import com.calvomex.api.models.missions.MissionLotResource
import com.calvomex.app.core.data.models.common.ConversionRate
import common.ui.base.ErrorHandlingViewModel
import referential.ReferentialRepository

open class BaseEstimationViewModel(
    val context: Context,
    private val referentialRepository: ReferentialRepository
) : ErrorHandlingViewModel() {

    /**
     * Bound to the main looper, so delayed updates write state on the main thread. Its queue is
     * cleared on each scheduleLotUpdate call.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Starts false, and nothing in this class sets it, so delayed updates are dropped until a
     * caller sets it to true.
     */
    var active = false

    /**
     * Compose compares values with equals before recomposing by default, so assigning a state
     * equal to the current one causes no redraw.
     */
    val state: MutableState<MissionLotViewState> = mutableStateOf(MissionLotViewState())
    val refreshing = MutableLiveData<Boolean>()

    /**
     * Passes the arguments straight to ConversionRate.withAmount, and dailyRate may be null.
     */
    fun createConversionRate(
        freelancerCurrencyCode: String,
        totalLotAmount: Double,
        dailyRate: Double?
    ): ConversionRate {
        return ConversionRate.withAmount(
            freelancerCurrencyCode,
            totalLotAmount,
            dailyRate
        )
    }

    /**
     * The parameters are listed destination-first, but the repository is called source-first, so
     * callers must pass the destination currency as the first argument.
     */
    suspend fun getExchangeRate(destinationCurrency: String, sourceCurrency: String): ExchangeRateResource? {
        val stateData = referentialRepository.getExchangeRate(sourceCurrency, destinationCurrency)
        var exchangeRateResource: ExchangeRateResource? = null
        // Returns null when the status is not success, so callers must handle a missing rate.
        if (stateData.isSuccessStatus) {
            // The cast is to a nullable type, so a successful result with no data also returns
            // null.
            exchangeRateResource = stateData.data as ExchangeRateResource?
        }

        return exchangeRateResource
    }

    /**
     * The defaults give no conversion rate, no draft button, enabled buttons and no error. An
     * empty ConversionRate("", "") stands in when none is passed.
     */
    fun updateLot(
        mission: CostPlusMissionResource,
        lotAmounts: LotAmounts,
        showConversionRate: Boolean = false,
        conversionRate: ConversionRate = ConversionRate("", ""),
        showDraftButton: Boolean = false,
        buttonsActionEnabled: Boolean = true,
        isError: Boolean = false
    ) {
        val currency = mission.currencyCode

        // The rate comes from the contract's own amounts, not from lotAmounts, so it stays the
        // same across lots of one mission.
        val dailyRateFormatted = mission.costPlusContract.amounts.excludingTaxes.formatCurrency(currency)

        val totalToBeInvoiced = lotAmounts.totalLotAmount.excludingTaxes.formatCurrency(currency)

        val totalLotAmountIncludingTaxes = lotAmounts.totalLotAmount.includingTaxes.formatCurrency(currency)

        // The fee and earning amounts are taken from lotAmounts, and all of them are formatted in
        // the mission's currency code.
        val maltAbsoluteCommission = lotAmounts.freelancerFeesLotAmount.excludingTaxes.formatCurrency(currency)

        val estimatedTotalEarning = lotAmounts.freelancerTotalAmountIncludingTaxes.formatCurrency(currency)

        // Only HOUR selects the hour strings. Every other temporal unit falls back to the day
        // strings.
        val labelWorkedNbDaysJHN = if (mission.costPlusContract.temporalUnit == TemporalUnit.HOUR) {
            context.getString(ResourceConstants.missionLotWorkedHours)
        } else {
            context.getString(ResourceConstants.missionLotWorkedDays)
        }

        val totalWithoutTaxesText = if (mission.costPlusContract.temporalUnit == TemporalUnit.HOUR) {
            context.getString(ResourceConstants.missionLotHourlyRateWithoutTaxes)
        } else {
            context.getString(ResourceConstants.missionLotDailyRateWithoutTaxes)
        }

        // The whole state is replaced, not merged. nbDaysOrHoursWorked is always set to null here,
        // not to its default of 0.0.
        state.value = MissionLotViewState(
            nbDaysOrHoursWorked = null,
            dailyRateWithoutTaxes = dailyRateFormatted,
            totalWithoutTaxes = totalToBeInvoiced,
            totalToBeCharged = totalLotAmountIncludingTaxes,
            maltFeesWihoutTaxes = maltAbsoluteCommission,
            totalEarningWithTaxes = estimatedTotalEarning,
            buttonsActionEnabled = buttonsActionEnabled,
            labelDaysOrHoursWorked = labelWorkedNbDaysJHN,
            labelDaysOrHoursWithoutTaxes = totalWithoutTaxesText,
            showConversionRate = showConversionRate,
            conversionRate = conversionRate,
            showDraftButton = showDraftButton,
            isError = isError
        )
    }

    /**
     * Unlike updateLot, this leaves every amount at its "-" placeholder and sets
     * showConversionRate to false, so it shows a lot's labels before its amounts are computed.
     */
    internal fun showLotDetails(
        mission: CostPlusMissionResource,
        lot: MissionLotResource
    ) {

        val labelWorkedNbDaysJHN = if (mission.costPlusContract.temporalUnit == TemporalUnit.HOUR) {
            context.getString(ResourceConstants.missionLotWorkedHours)
        } else {
            context.getString(ResourceConstants.missionLotWorkedDays)
        }

        val totalWithoutTaxesText = if (mission.costPlusContract.temporalUnit == TemporalUnit.HOUR) {
            context.getString(ResourceConstants.missionLotHourlyRateWithoutTaxes)
        } else {
            context.getString(ResourceConstants.missionLotDailyRateWithoutTaxes)
        }

        // With lot.isDraft null and workAmountValidated true, the draft button is hidden. With
        // isDraft false but workAmountValidated false, it is shown.
        state.value = MissionLotViewState(
            nbDaysOrHoursWorked = null,
            buttonsActionEnabled = true,
            labelDaysOrHoursWorked = labelWorkedNbDaysJHN,
            labelDaysOrHoursWithoutTaxes = totalWithoutTaxesText,
            showDraftButton = (lot.isDraft == true || !lot.workAmountValidated)
        )
    }

    // Debounces the lot refresh: only the last request within 500 ms is applied
    fun scheduleLotUpdate(mission: CostPlusMissionResource, lot: MissionLotResource) {
        // Passing null removes every pending callback on this handler, including any earlier
        // debounced update. For example, calls at 0 ms and 300 ms yield a single run at 800 ms,
        // using the second call's mission and lot.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ runDelayedUpdate(this, mission, lot) }, 500)
    }

    /**
     * The amount fields default to "-" and the labels to empty strings, and they are shown until
     * real values are set.
     */
    data class MissionLotViewState(
        val nbDaysOrHoursWorked: Double? = 0.0,
        val dailyRateWithoutTaxes: String = "-",
        val totalWithoutTaxes: String = "-",
        val totalToBeCharged: String = "-",
        val maltFeesWihoutTaxes: String = "-",
        val totalEarningWithTaxes: String = "-",
        val buttonsActionEnabled: Boolean = false,
        val labelDaysOrHoursWorked: String = "",
        val labelDaysOrHoursWithoutTaxes: String = "",
        val showConversionRate: Boolean = false,
        val conversionRate: ConversionRate = ConversionRate("", ""),
        val showDraftButton: Boolean = false,
        val isError: Boolean = false
    ) {

        /**
         * Compares the same thirteen properties that a generated data class equals would compare,
         * in declaration order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MissionLotViewState) return false

            if (nbDaysOrHoursWorked != other.nbDaysOrHoursWorked) return false
            if (dailyRateWithoutTaxes != other.dailyRateWithoutTaxes) return false
            if (totalWithoutTaxes != other.totalWithoutTaxes) return false
            if (totalToBeCharged != other.totalToBeCharged) return false
            if (maltFeesWihoutTaxes != other.maltFeesWihoutTaxes) return false
            if (totalEarningWithTaxes != other.totalEarningWithTaxes) return false
            if (buttonsActionEnabled != other.buttonsActionEnabled) return false
            if (labelDaysOrHoursWorked != other.labelDaysOrHoursWorked) return false
            if (labelDaysOrHoursWithoutTaxes != other.labelDaysOrHoursWithoutTaxes) return false
            if (showConversionRate != other.showConversionRate) return false
            if (conversionRate != other.conversionRate) return false
            if (showDraftButton != other.showDraftButton) return false
            if (isError != other.isError) return false

            return true
        }

        override fun hashCode(): Int {
            // A null day or hour count adds 0. Booleans add 1 or 0, and each step multiplies by
            // 31, which keeps this consistent with equals.
            var result = nbDaysOrHoursWorked?.hashCode() ?: 0
            result = 31 * result + dailyRateWithoutTaxes.hashCode()
            result = 31 * result + totalWithoutTaxes.hashCode()
            result = 31 * result + totalToBeCharged.hashCode()
            result = 31 * result + maltFeesWihoutTaxes.hashCode()
            result = 31 * result + totalEarningWithTaxes.hashCode()
            result = 31 * result + (if (buttonsActionEnabled) 1 else 0)
            result = 31 * result + labelDaysOrHoursWorked.hashCode()
            result = 31 * result + labelDaysOrHoursWithoutTaxes.hashCode()
            result = 31 * result + (if (showConversionRate) 1 else 0)
            result = 31 * result + conversionRate.hashCode()
            result = 31 * result + (if (showDraftButton) 1 else 0)
            result = 31 * result + (if (isError) 1 else 0)
            return result
        }

    }

    companion object {
        /**
         * Lives in the companion and takes the view model as an argument, so the posted lambda
         * passes this in rather than reading fields itself.
         */
        private fun runDelayedUpdate(
            viewModel: BaseEstimationViewModel,
            mission: CostPlusMissionResource,
            lot: MissionLotResource
        ) {
            // Checked when the delay ends, not when the update is scheduled, so clearing active
            // within the 500 ms drops the pending refresh.
            if (viewModel.active) {
                viewModel.showLotDetails(mission, lot)
            }
        }

    }

}
