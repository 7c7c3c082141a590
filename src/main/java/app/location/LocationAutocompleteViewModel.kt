package app.location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.Location
import com.calvomex.api.models.SuggestedLocation
import com.calvomex.app.core.data.models.common.Failure
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import referential.ReferentialRepository

/**
 * Helper ViewModel that gives tools for location suggestion.
 *
 * Providing [Location] objects.
 */
open class LocationAutocompleteViewModel(private val dispatcher: CoroutineDispatcher, private val referentialRepository: ReferentialRepository) : ErrorHandlingViewModel() {

    /**
     * Anyone can read this, but only selectLocation sets it, and that call also publishes the
     * value and runs the hook.
     */
    var selectedLocation: Location? = null
        private set

    /** List of suggested [Location] */
    val suggestionsLiveData = MutableLiveData<Array<Location>>()
    /** Selected [Location] */
    val selectedLocationLiveData = MutableLiveData<Location>()
    /** Is loading */
    val loadingLiveData = MutableLiveData<Boolean>()
    /** Search in progress, if any */
    private var searchJob: Job? = null
    
    /** Current selected location as an object */
    fun getSelectedLocationValue() = selectedLocation

    /**
     * Hook for subclasses, run after each selection. By default it does nothing.
     */
    open fun onLocationSelected(){

    }

    /**
     * User wants suggested locations for [request]
     */
    fun searchLocation(request: String) {
        // Blank or whitespace-only input clears the suggestions without a repository call or a
        // loading state.
        if(request.trim().isEmpty()) {
            // Reset list
            suggestionsLiveData.postValue(emptyArray())
            return
        }
        loadingLiveData.postValue(true)
        // The query runs on the injected dispatcher and is cancelled together with viewModelScope.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(dispatcher) {
            val result = referentialRepository.getLocations(request)
            ensureActive()
            // Loading is cleared before the status check, so it resets on a failure status as well
            // as on success.
            loadingLiveData.postValue(false)
            // On a failure status the result goes to failure, and suggestions keep their previous
            // value.
            if(result.isSuccessStatus) suggestionsLiveData.postValue((result.data as SuggestedLocation).locations) else failure.postValue(Failure(result))
        }
    }

    /**
     * Location has been selected
     */
    fun selectLocation(location: Location) {
        this.selectedLocation = location
        selectedLocationLiveData.postValue(location)

        // Runs after the field and the LiveData are updated, so the hook sees the new selection.
        onLocationSelected()
    }
}
