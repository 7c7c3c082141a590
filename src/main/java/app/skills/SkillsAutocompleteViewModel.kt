/*
 * Supplies skill suggestions for an autocomplete field. searchTag asks the referential repository
 * for tags that match the typed text and adds the text itself as a custom tag when no result
 * matches. It then drops tags that are already selected and publishes the list through
 * suggestionsLiveData. setSelectedTags must run first for selections to be excluded, because the
 * filter reads selectedNames only when a result arrives. Each new search cancels the previous job,
 * so only the latest request publishes suggestions.
 */
package app.skills

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.extensions.normalize
import com.calvomex.api.models.Tag
import com.calvomex.app.core.data.models.common.Failure
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import referential.ReferentialRepository

class SkillsAutocompleteViewModel(private val dispatcher: CoroutineDispatcher,private val referentialRepository:ReferentialRepository
) : ErrorHandlingViewModel() {
    val maxResults = 40

    private val selectedNamesLiveData = MutableLiveData<Set<String>>()

    /**
     * Replaced as a whole by setSelectedTags and read by the filter in searchTag.
     */
    private var selectedNames: Set<String> = mutableSetOf()
    val suggestionsLiveData = MutableLiveData<Array<Tag>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    /** Search in progress, if any */
    private var searchJob: Job? = null

    fun setSelectedTags(tags: Array<String>) {
        // Duplicate names collapse here; case and spacing differences are only ignored later,
        // during filtering.
        val termsSet = tags.toSet()
        this.selectedNames = termsSet
        selectedNamesLiveData.value = termsSet
    }

    fun searchTag(request: String) {
        // A blank or whitespace-only request clears the suggestions without querying and leaves
        // loadingLiveData unchanged.
        if (request.trim().isEmpty()) {
            suggestionsLiveData.value = emptyArray()
            return
        }
        loadingLiveData.value = true
        searchJob?.cancel()
        // The coroutine sets LiveData.value directly, which needs a main-thread dispatcher.
        searchJob = viewModelScope.launch(dispatcher) {
            val result = referentialRepository.getSkillTags(request.trim())
            // If a newer search cancelled this job while the request ran, this throws, and the
            // stale result never reaches the LiveData.
            ensureActive()
            loadingLiveData.value = false
            if (result.isSuccessStatus) {
                // Relies on a success status always coming with non-null data.
                val data = result.data!!.toMutableList()

                //add search term as custom tag
                val labels = data.map { it.label }
                // The comparison ignores case, surrounding spaces and whatever normalize strips.
                // For example, the request " Kotlin " matches a result labelled "kotlin", so no
                // custom tag is added. When nothing matches, the trimmed request is appended with
                // 0 occurrences.
                if (labels.find {
                        it.trim().lowercase().normalize() == request.trim().lowercase()
                            .normalize()
                    } == null) {
                    data += Tag(
                        label = request.trim(), occurrences = 0,
                        _links = arrayOf(), tag = request.trim()
                    )
                }
                //filter selected terms
                suggestionsLiveData.value =
                    data.filter { tag ->
                        (selectedNames.find {
                            // Uses the same normalized comparison, so a selected "Java " removes a
                            // suggested "java".
                            it.trim().lowercase().normalize() == tag.label.trim().lowercase()
                                .normalize()
                        }) == null
                    }.toTypedArray()
            } else {
                // failure comes from ErrorHandlingViewModel; loading was already set to false
                // above.
                failure.value = Failure(result)
            }
        }
    }


}
