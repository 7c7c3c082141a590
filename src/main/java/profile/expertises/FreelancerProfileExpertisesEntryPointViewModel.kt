/*
 * Fetches the functional scopes from the referential repository as soon as the view model is
 * created and exposes them as Compose state. A failed response is not thrown but published through
 * the inherited failure state.
 */
package profile.expertises

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.FunctionalScopeResource
import com.calvomex.app.core.data.models.common.Failure
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import referential.ReferentialRepository

class FreelancerProfileExpertisesEntryPointViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val referentialRepository: ReferentialRepository
): ErrorHandlingViewModel() {

    /**
     * Stays null until the first successful load, so observers can tell "not loaded yet" apart
     * from an empty list.
     */
    val functionalScopes = mutableStateOf<List<FunctionalScopeResource>?>(null)

    init {
        loadFunctionalScopes()
    }

    fun loadFunctionalScopes() {
        viewModelScope.launch(dispatcher) {
            val response = referentialRepository.getFunctionalScopes()
            if (response.isSuccessStatus) {
                functionalScopes.value = response.data!!.toList()
            } else {
                failure.value = Failure(response)
            }
        }
    }

}
