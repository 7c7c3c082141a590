/*
 * Edits a freelancer's daily rate and whether it is hidden, and derives validity, an
 * earnings-after-fees summary and a below-minimum warning from it. The init block seeds the state
 * from the session profile through updatePrice, which every price change passes through and which
 * recomputes the summary, warning and validity. The summary and warning stay empty until loadStats
 * succeeds and fills the price range and fee rates. save sends the current price and hidden flag,
 * toggles isLoading around the request, and ends in either saveSuccessEvent or failure.
 */
package edition

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.PriceStat
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.profile.getLinkPriceStatsAverageCurrentProfile
import com.calvomex.app.core.data.models.extensions.profile.getLinkUpdateDailyRate
import dailyrate.AveragePriceOtherFreelancersViewState
import dailyrate.EarningViewState
import dailyrate.PriceViewState
import app.core.extensions.formatCurrency
import app.core.extensions.formatMoney
import app.core.extensions.bold
import app.core.extensions.toSpanned
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import com.calvomex.app.R.string as AppStrings
import app.profile.api.ProfileApi
import session.AppSessionManager

class FreelancerDailyRateViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val profileRepository: ProfileApi
) : ErrorHandlingViewModel() {

    /**
     * These four stay null until loadStats succeeds, and updateFeeSummary and updateWarning do
     * nothing while they are null.
     */
    private var feeRateStandard : Int? = null
    private var feeRateReduced : Int? = null
    private var minPrice : Int? = null
    private var maxPrice : Int? = null

    /**
     * Upper bound used for validity, for the over-limit error message and for clamping in
     * decrementDailyRate.
     */
    private val maxDailyRate : Int = 5000
    private val dailyRateStep : Int = 50

    val saveSuccessEvent = MutableLiveData<Boolean>()

    /**
     * Set only by updatePrice, when a price above maxDailyRate is entered.
     */
    val errorMessage4 = MutableLiveData<String>()

    val isValid = mutableStateOf(false)
    val isLoading = mutableStateOf(false)

    val dailyRateState: MutableState<PriceViewState> = mutableStateOf(PriceViewState())
    val feeSummary: MutableState<EarningViewState> = mutableStateOf(EarningViewState())
    val dailyRateWarning: MutableState<AveragePriceOtherFreelancersViewState> = mutableStateOf(AveragePriceOtherFreelancersViewState())
    val feeRangeText = mutableStateOf("")


    init {
        val profile = appSessionManager.profile
        // Passing the profile's hidden flag explicitly makes the initial state take it instead of
        // the default. Stats are not loaded yet, so only validity is computed here.
        updatePrice(profile.price, profile.hiddenPrice)
    }

    fun save() {
        viewModelScope.launch(dispatcher) {
            isLoading.value = true
            // Price and hidden flag are read when the request is built, so later edits are not
            // included.
            val result = profileRepository.updateRate(
                url = appSessionManager.profile.getLinkUpdateDailyRate(),
                rate = dailyRateState.value.price,
                value = dailyRateState.value.hideDailyRate,
            )
            if (!result.isSuccessStatus) {
                failure.value = Failure(result)
            } else {
                // getOwnProfile is called and its result ignored before saveSuccessEvent is set.
                profileRepository.getOwnProfile()
                saveSuccessEvent.value = true
            }
            isLoading.value = false
        }
    }

    fun setHideDailyRate(hideDailyRate: Boolean) {
        dailyRateState.value = dailyRateState.value.copy(hideDailyRate = hideDailyRate)
    }

    /**
     * A null hideDailyRate keeps the current flag, so increment and decrement calls change only
     * the price.
     */
    fun updatePrice(price: Int, hideDailyRate: Boolean? = null) {
        val previous = dailyRateState.value
        dailyRateState.value = previous.copy(
            price = price,
            hideDailyRate = hideDailyRate ?: previous.hideDailyRate
        )

        // An over-limit price is still stored. For example, 5050 is kept, the error is posted and
        // updateValidity then sets isValid to false.
        if (price > maxDailyRate) {
            errorMessage4.value = context.getString(AppStrings.daily_rate_max_error, maxDailyRate.toString())
        }

        // A negative price falls back to zero on the state as it was before this update
        if (price < 0) dailyRateState.value = previous.copy(
            price = 0
        )

        // These run after the price is final, because all three read dailyRateState.
        updateFeeSummary()
        updateWarning()
        updateValidity()
    }

    fun updateValidity() {
        // For example, 0 and 5050 are invalid, while 1 and 5000 are valid.
        isValid.value = dailyRateState.value.price in 1..maxDailyRate
    }

    fun updateFeeSummary() {
        val standard = feeRateStandard
        val reduced = feeRateReduced
        if (standard != null && reduced != null) {
            // Earnings left after the standard and the reduced fee rates
            val dailyRate = dailyRateState.value.price
            // Both values are earnings after the fee, in integer arithmetic. With a rate of 450, a
            // standard rate of 15 and a reduced rate of 10, the fee is 6750 / 100 = 67, leaving
            // 383, and the other value is 450 - 45 = 405.
            val minFee = dailyRate - (dailyRate * standard / 100)
            val maxFee = dailyRate - (dailyRate * reduced / 100)

            val formattedFeeRange =
                "${minFee.toDouble().formatMoney()} - ${maxFee.toDouble().formatCurrency(appSessionManager.profile.currencyCode)}"
                    .bold()

            // The message is hidden when the price or either fee rate is zero, but the label is
            // still rebuilt.
            feeSummary.value = EarningViewState(
                showMessage = dailyRate > 0 && standard > 0 && reduced > 0,
                label = context.getString(AppStrings.daily_rate_earning, formattedFeeRange)
            )
        }
    }

    fun updateWarning() {
        val minPriceStat = minPrice
        val maxPriceStat = maxPrice
        if (minPriceStat != null && maxPriceStat != null) {
            val formattedMin = minPriceStat.toDouble().formatCurrency(appSessionManager.profile.currencyCode).bold()
            val formattedMax = maxPriceStat.toDouble().formatCurrency(appSessionManager.profile.currencyCode).bold()
            val dailyRate = dailyRateState.value.price
            dailyRateWarning.value = AveragePriceOtherFreelancersViewState(
                showMessage = dailyRate in 1 until minPriceStat,
                label = context.getString(AppStrings.daily_rate_average_price, formattedMin, formattedMax)
            )
        }
    }

    fun loadStats() {
        viewModelScope.launch(dispatcher) {
            val result = profileRepository.getPriceStat(appSessionManager.profile.getLinkPriceStatsAverageCurrentProfile())
            if (result.isSuccessStatus) {
                val stat = result.data as PriceStat
                // The range must be stored before applyFeeRates, because applyFeeRates calls
                // updateWarning, which reads minPrice.
                setPriceRange(stat.minPrice, stat.maxPrice)
                applyFeeRates(stat.feeRateStandard, stat.feeRateReduced)
            } else {
                failure.value = Failure(result)
            }
        }
    }

    private fun setPriceRange(minValue: Int, maxValue: Int) {
        minPrice = minValue
        maxPrice = maxValue
    }

    private fun applyFeeRates(standard: Int, reduced: Int) {
        feeRateStandard = standard
        feeRateReduced = reduced
        // Converting to Spanned and back to String removes markup from the resource text, leaving
        // plain text.
        feeRangeText.value = context.getString(AppStrings.daily_rate_fee_rates, standard.toString(), reduced.toString()).toSpanned().toString()
        updateFeeSummary()
        updateWarning()
    }

    fun decrementDailyRate() {
        val newValue = dailyRateState.value.price - dailyRateStep
        // The result is clamped only from above. 5200 becomes 5150 and then 5000, while 30 becomes
        // -20, which updatePrice turns into 0.
        updatePrice(if(newValue <= maxDailyRate) { newValue } else { maxDailyRate })
    }

    fun incrementDailyRate() {
        // Not clamped here. 4980 becomes 5030, which updatePrice stores with the error message,
        // and isValid becomes false.
        updatePrice(dailyRateState.value.price + dailyRateStep)
    }
}
