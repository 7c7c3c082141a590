/*
 * Fetches the profile, stores it in the session, then fetches the statistics it links to and turns
 * them into display strings. Both requests run on the injected dispatcher and report errors
 * through the inherited failure LiveData, so values are posted rather than set. The amount-masking
 * flag is read and written through StorageService instead of being held here. The formatted sales
 * label is kept in a field for the fragment to reuse when it unmasks the amount.
 */
package com.calvomex.features.dashboard.statistics

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.Profile
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.profile.getLinkProfileStatistics
import app.profile.api.ProfileApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.core.extensions.formatCurrency
import app.core.extensions.formatShort
import com.calvomex.app.R
import session.AppSessionManager
import common.ui.base.ErrorHandlingViewModel
import app.storage.StorageService
import timber.log.Timber

class DashboardStatisticsViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val storageService: StorageService,
    private val appSessionManager: AppSessionManager,
    private val freelancerProfileRepository: ProfileApi
) : ErrorHandlingViewModel() {

    /**
     * Receives one StatisticsViewState per successful statistics load.
     */
    val statisticsLiveData = MutableLiveData<StatisticsViewState>()
    /**
     * Assigned in loadStatistics before the state is posted, so an observer of statisticsLiveData
     * can read it.
     */
    lateinit var amountSalesLabel: String

    init {
        // Loading starts when the view model is constructed.
        loadProfileStatistics()
    }

    /**
     * Holds display-ready values; amountSales stays an Int so the fragment can compare it with
     * zero.
     */
    data class StatisticsViewState(
        val nbMissions: String,
        val amountSales: Int,
        val amountSalesString: String,
        val nbReviews: String,
        val rating: String,
        val showStatistics: Boolean
    )
    /**
     * Update the visibility of the amount
     */
    fun toggleAmountVisibility() {
        /**
         * Reads the stored flag and writes back its inverse, so true becomes false; no in-memory
         * copy is kept.
         */
        val currentValue = storageService.isSalesInDashboardShown()
        storageService.setSalesInDashboardShown(!currentValue)
    }

    fun isAmountVisible() = storageService.isSalesInDashboardShown()

    /**
     * Load profile data
     */
    fun loadProfileStatistics() {
        Timber.i("Load freelancer profile in order to load statistics")
        viewModelScope.launch(dispatcher) {
            // On success the body is asserted non-null and passed on; otherwise the response is
            // wrapped in a Failure for the error observer.
            freelancerProfileRepository.getProfile().let { response ->
                if (response.isSuccessStatus) onProfileLoaded(response.data!!)
                else failure.postValue(Failure(response))
            }
        }
    }

    private fun onProfileLoaded(profile: Profile) {
        // Must be set before loadStatistics, which reads the statistics link and the currency code
        // from the session profile.
        appSessionManager.profile = profile
        loadStatistics()
    }

    /********************************
     * STATISTIQUES
     ********************************/
    fun loadStatistics() {
        // The link is resolved on the calling thread before the request coroutine starts.
        val statisticsLink = appSessionManager.profile.getLinkProfileStatistics()
        viewModelScope.launch(dispatcher) {
            freelancerProfileRepository.getStatistics(statisticsLink).let { response ->
                if (response.isSuccessStatus) {
                    val statistics = response.data!!
                    // With no appraisals ever, the rating shows "-" instead of an average; with 3
                    // appraisals, the short-formatted average is inserted into the rating string
                    // resource.
                    val ratingString: String =
                        if (statistics.allTimeNumberOfAppraisals > 0) {
                            context.getString(
                                R.string.profile_statistics_rating,
                                statistics.allTimeAverageGeneralRating.formatShort()
                            )
                        } else "-"
                    // The integer income is converted to Double and formatted with the profile's
                    // currency code.
                    amountSalesLabel = statistics.totalIncomeExcludingTaxesDuringTheLast12Months.toDouble().formatCurrency(
                        appSessionManager.profile.currencyCode
                    )

                    // showStatistics is true when any of the three 12-month counters is positive,
                    // so 0 income, 0 reviews and 2 missions still shows the block.
                    val result = StatisticsViewState(
                        nbMissions = statistics.numberOfCompletedMissionsDuringTheLast12Months.toString(),
                        amountSales = statistics.totalIncomeExcludingTaxesDuringTheLast12Months,
                        amountSalesString = amountSalesLabel,
                        nbReviews = statistics.numberOfAppraisalsDuringTheLast12Months.toString(),
                        rating = ratingString,
                        showStatistics = statistics.totalIncomeExcludingTaxesDuringTheLast12Months > 0
                            || statistics.numberOfAppraisalsDuringTheLast12Months > 0
                            || statistics.numberOfCompletedMissionsDuringTheLast12Months > 0
                    )
                    // Uses postValue because this may run off the main thread on the injected
                    // dispatcher.
                    statisticsLiveData.postValue(result)

                } else failure.postValue(Failure(response))
            }
        }
    }
}
