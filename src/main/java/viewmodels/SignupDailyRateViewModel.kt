/*
 * Holds the daily rate being edited as a PriceViewState and derives from it an earnings line, a
 * below-average warning and a validity flag. Price stats and fee rates arrive through loadStats
 * and are kept in private fields. Until they arrive, updateFeeSummary and updateWarning leave
 * their states untouched; loadStats reruns both once the fields are set. Every rate change goes
 * through updatePrice, which also pushes the (hide, price) pair to priceState for the wizard.
 */
package viewmodels

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.extensions.bold
import app.core.extensions.formatCurrency
import app.core.extensions.formatMoney
import app.core.extensions.toSpanned
import app.storage.StorageService
import com.calvomex.api.models.ExperienceLevel
import com.calvomex.api.models.PriceStatRequest
import com.calvomex.app.core.data.models.common.Failure
import common.ui.base.ErrorHandlingViewModel
import dailyrate.AveragePriceOtherFreelancersViewState
import dailyrate.EarningViewState
import dailyrate.PriceViewState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import referential.ReferentialRepository
import session.AppSessionManager
import com.calvomex.app.R.string as AppStrings

/**
 * View model of the daily-rate step of the legacy profile-creation wizard. It works like the profile
 * editor's FreelancerDailyRateViewModel, but the profile does not exist yet: the price stats come from
 * the chosen category and experience level, the currency from the signup country, and each change
 * is reported through LiveData for the wizard.
 * Written from its caller, SignupStepDailyRateComposeFragment.
 */
class SignupDailyRateViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val storageService: StorageService,
    private val referentialRepository: ReferentialRepository
) : ErrorHandlingViewModel() {

    /**
     * Fee rates are percentages from the price stats and stay null until loadStats succeeds.
     */
    private var feeRateStandard: Int? = null
    private var feeRateReduced: Int? = null
    private var minPrice: Int? = null
    private var maxPrice: Int? = null

    /**
     * The upper bound of a valid rate, and the amount the plus and minus buttons move it by.
     */
    private val maxDailyRate: Int = 5000
    private val dailyRateStep: Int = 50

    /** Whether the rate can be kept: from 1 to the cap. */
    val validation = MutableLiveData<Boolean>()

    /** Each change as (hide the rate, rate). */
    val priceState = MutableLiveData<Pair<Boolean, Int>>()

    /**
     * Carries the error text shown when a rate above the cap is entered.
     */
    val messages = MutableLiveData<String>()

    val dailyRateState: MutableState<PriceViewState> = mutableStateOf(PriceViewState())
    val feeSummary: MutableState<EarningViewState> = mutableStateOf(EarningViewState())
    val dailyRateWarning: MutableState<AveragePriceOtherFreelancersViewState> = mutableStateOf(AveragePriceOtherFreelancersViewState())
    val feeRangeText = mutableStateOf("")

    /**
     * Read from storage on every access, so the formatting always uses the currency stored at that
     * moment.
     */
    private val currencyCode: String
        get() = storageService.getSignUpCurrencyCode().orEmpty()

    fun setHideDailyRate(hideDailyRate: Boolean) {
        dailyRateState.value = dailyRateState.value.copy(hideDailyRate = hideDailyRate)
        // Pushes the pair with the current price so the wizard sees the visibility change even
        // when the price has not moved.
        priceState.value = hideDailyRate to dailyRateState.value.price
    }

    fun updatePrice(price: Int, hideDailyRate: Boolean? = null) {
        val previous = dailyRateState.value
        dailyRateState.value = previous.copy(
            price = price,
            hideDailyRate = hideDailyRate ?: previous.hideDailyRate
        )

        // A rate above the cap stays in the state but is reported here, and validation below turns
        // false.
        if (price > maxDailyRate) {
            messages.value = context.getString(AppStrings.daily_rate_max_error, maxDailyRate.toString())
        }

        // A negative rate is replaced by 0, built from the state before this call; for example,
        // -20 becomes 0.
        if (price < 0) dailyRateState.value = previous.copy(
            price = 0
        )

        priceState.value = dailyRateState.value.hideDailyRate to dailyRateState.value.price
        updateFeeSummary()
        updateWarning()
        // Valid means 1 to 5000 inclusive, so a rate clamped to 0 is invalid.
        validation.value = dailyRateState.value.price in 1..maxDailyRate
    }

    private fun updateFeeSummary() {
        val standard = feeRateStandard
        val reduced = feeRateReduced
        if (standard != null && reduced != null) {
            val dailyRate = dailyRateState.value.price
            // The standard rate gives the lower earning and the reduced rate the higher. With a
            // rate of 500, a 15 percent standard rate and a 5 percent reduced rate, the range is
            // 425 to 475. Integer division truncates: 333 at 15 percent gives 333 - 49 = 284.
            val minFee = dailyRate - (dailyRate * standard / 100)
            val maxFee = dailyRate - (dailyRate * reduced / 100)

            // Only the upper bound is formatted with the currency, and the whole range is set in
            // bold.
            val formattedFeeRange =
                "${minFee.toDouble().formatMoney()} - ${maxFee.toDouble().formatCurrency(currencyCode)}"
                    .bold()

            // The line is shown only when the rate and both fee rates are positive.
            feeSummary.value = EarningViewState(
                showMessage = dailyRate > 0 && standard > 0 && reduced > 0,
                label = context.getString(AppStrings.daily_rate_earning, formattedFeeRange)
            )
        }
    }

    private fun updateWarning() {
        val minPriceStat = minPrice
        val maxPriceStat = maxPrice
        if (minPriceStat != null && maxPriceStat != null) {
            val formattedMin = minPriceStat.toDouble().formatCurrency(currencyCode).bold()
            val formattedMax = maxPriceStat.toDouble().formatCurrency(currencyCode).bold()
            val dailyRate = dailyRateState.value.price
            // The warning shows when a rate is set but is below the lowest market price. With a
            // minimum of 400, a rate of 350 shows it, while 0 or 400 do not.
            dailyRateWarning.value = AveragePriceOtherFreelancersViewState(
                showMessage = dailyRate in 1 until minPriceStat,
                label = context.getString(AppStrings.daily_rate_average_price, formattedMin, formattedMax)
            )
        }
    }

    /**
     * Loads the price stats of [categoryId] at [experienceLevel]. The location is chosen only in a later
     * step, so the request carries the signup locale's country and no coordinates.
     */
    fun loadStats(categoryId: String, experienceLevel: ExperienceLevel) {
        viewModelScope.launch(dispatcher) {
            // The request carries the session locale's country and 0.0 for both coordinates.
            val request = PriceStatRequest(categoryId, experienceLevel, appSessionManager.locale.country, 0.0, 0.0)
            val result = referentialRepository.getStatPrices(request)
            if (result.isSuccessStatus) {
                val stat = result.data!!
                minPrice = stat.minPrice
                maxPrice = stat.maxPrice
                feeRateStandard = stat.feeRateStandard
                feeRateReduced = stat.feeRateReduced
                feeRangeText.value = context.getString(AppStrings.daily_rate_fee_rates, stat.feeRateStandard.toString(), stat.feeRateReduced.toString()).toSpanned().toString()
                // With the new stats stored, both derived lines are rebuilt for the rate already
                // entered.
                updateFeeSummary()
                updateWarning()
            } else {
                failure.value = Failure(result)
            }
        }
    }

    fun decrementDailyRate() {
        val newValue = dailyRateState.value.price - dailyRateStep
        // A value still above the cap after the step is clamped to the cap, so 5200 goes to 5000
        // rather than 5150. A value below zero is passed on, and updatePrice turns -20 into 0.
        updatePrice(if (newValue <= maxDailyRate) { newValue } else { maxDailyRate })
    }

    fun incrementDailyRate() {
        // No clamp here: above the cap, updatePrice keeps the value, posts the max error and marks
        // the rate invalid.
        updatePrice(dailyRateState.value.price + dailyRateStep)
    }
}
