/*
 * Extends the location autocomplete view model so that a picked location is checked against a list
 * of blacklisted country codes loaded from the referential repository. The list loads
 * asynchronously from init, and after a successful load the check runs again on the current
 * selection. canContinue becomes true only when the inherited selectedLocation is set, its country
 * code is not blacklisted and a workplace preference is set. A failed load is posted to the
 * inherited failure LiveData.
 */
package com.calvomex.features.profile.signup.steps.location

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.location.LocationAutocompleteViewModel
import com.calvomex.api.models.WorkplacePreference
import com.calvomex.app.core.data.models.common.Failure
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import referential.ReferentialRepository
import com.calvomex.app.R

class SignupStepLocationViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val referentialRepository: ReferentialRepository
) : LocationAutocompleteViewModel(dispatcher,referentialRepository) {

    data class BlacklistedCountryErrorViewState(
        val showError: Boolean = false,
        val labelTitle: String = "",
        val labelDescription: String = ""
    )

    private var workplacePreference: WorkplacePreference? = null
    /**
     * Empty until the load succeeds, so before then no location counts as blacklisted.
     */
    private var blacklistedCountryCodes: List<String> = emptyList()

    val canContinue = MutableLiveData<Boolean>()
    val selectedWorkplace = MutableLiveData<WorkplacePreference>()
    val errorState = MutableLiveData<BlacklistedCountryErrorViewState>()

    init {
        loadBlacklistedCountries()
        updateContinueEnabled()
    }

    override fun onLocationSelected() {
        val isBlacklisted =
            if (selectedLocation != null)
                blacklistedCountryCodes.contains(selectedLocation!!.countryCode)
            else false
        // Always posts a state, so a cleared selection also clears an earlier error. Both texts
        // are built even when the country is allowed; only showError decides whether they appear.
        errorState.postValue(if (selectedLocation != null) BlacklistedCountryErrorViewState(
            isBlacklisted,
            context.getString(
                R.string.signup_step_location_error_blacklisted_country_title,
                selectedLocation!!.country
            ),
            context.getString(
                R.string.signup_step_location_error_blacklisted_country_description,
                selectedLocation!!.country
            )
        ) else BlacklistedCountryErrorViewState(false, "", ""))
        updateContinueEnabled()
    }

    fun setWorkplacePreference(workLocation: WorkplacePreference) {
        workplacePreference = workLocation
        selectedWorkplace.postValue(workLocation)
        updateContinueEnabled()
    }

    fun loadBlacklistedCountries() {
        viewModelScope.launch(dispatcher) {
            val res = referentialRepository.getBlacklistedCountries()
            if (res.isSuccessStatus) {
                val countries = res.data!!.countries
                blacklistedCountryCodes = countries.map { it.countryCode }.toList()
                // Re-runs the check so that a location picked before the list arrived is
                // validated. This also refreshes canContinue.
                onLocationSelected()
            } else failure.postValue(Failure(res))
        }
    }

    fun updateContinueEnabled() {
        canContinue.postValue(if (selectedLocation != null) {
            // For example, with a preference set and a selected country code that is in the list,
            // this posts false. The same code not in the list posts true.
            !blacklistedCountryCodes.contains(selectedLocation!!.countryCode) && (workplacePreference != null)
        } else false)
    }
}
