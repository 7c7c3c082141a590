/*
 * Drives company-name autocomplete. Each non-blank query cancels any earlier search and launches a
 * coroutine on the injected dispatcher, which fetches suggestions using the current session
 * profile's link. Results are published through suggestions, errors through the inherited failure,
 * and loading covers the span of a request.
 */
package app.profile.companies

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.profile.api.ProfileApi
import com.calvomex.api.models.CompanySuggestion
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.profile.getLinkProfileCompaniesSuggestion
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import session.AppSessionManager

class CompanyAutocompleteViewModel constructor(
    private val dispatcher: CoroutineDispatcher,
    private val appSessionManager: AppSessionManager,
    private val freelancerProfileRepository: ProfileApi
) : ErrorHandlingViewModel() {
    val suggestions = MutableLiveData<Array<CompanySuggestion>>()
    val loading = MutableLiveData<Boolean>()
    /** Search in progress, if any */
    private var searchJob: Job? = null


    fun searchCompany(query: String) {
        // A blank query such as "   " publishes an empty array and returns before any request is
        // made.
        if (query.trim().isEmpty()) {
            suggestions.value = arrayOf();
            return
        }
        loading.value = true
        // Cancelling the previous job keeps a slower, older response from overwriting newer
        // results.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(
            dispatcher
        ) {
            val response = freelancerProfileRepository.getCompanySuggestions(
                appSessionManager.profile.getLinkProfileCompaniesSuggestion(),
                query
            )
            // Throws if this job was cancelled while the request ran, so stale data is never
            // published.
            ensureActive()

            if (response.isSuccessStatus) {
                val suggestions: MutableList<CompanySuggestion> =
                    response.data!!.companySuggestions.toMutableList()

                // Offer the typed query itself when no suggestion matches it exactly
                if (!suggestions.any { it.text.lowercase() == query.lowercase() }) {
                    // This entry is appended after the server results, with an empty first field
                    // and no links. Matching ignores case, so "acme" against "ACME" adds nothing.
                    suggestions.add(CompanySuggestion("", query, null, arrayOf()))
                }

                // The qualified name is needed because the local list shadows the property.
                this@CompanyAutocompleteViewModel.suggestions.value = suggestions.toTypedArray()
            }
            else {
                failure.value = Failure(response)
            }
            // Runs after both the success and failure branches.
            loading.value = false
        }
    }
}
