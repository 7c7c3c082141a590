package languages

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.LanguageLevel
import com.calvomex.api.models.LanguageResource
import com.calvomex.app.core.data.models.common.Failure
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import referential.ReferentialRepository

/**
 * View model of the language picker: the languages whose name contains the typed text, and the levels
 * offered for the picked one. The language list is fetched once, on the first search.
 * Written from its caller, LanguagesAutocompleteActivity.
 */
class LanguagesAutocompleteViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val referentialRepository: ReferentialRepository
) : ErrorHandlingViewModel() {

    val results = MutableLiveData<List<LanguageResource>>()

    val levels: Array<LanguageLevel> = LanguageLevel.values().filter { it != LanguageLevel._UNHANDLED }.toTypedArray()

    private var languages: Array<LanguageResource>? = null

    /**
     * Called from the search timer's thread, so the results are posted.
     */
    fun search(query: String) {
        viewModelScope.launch(dispatcher) {
            val all = languages ?: referentialRepository.getLanguages().let { result ->
                if (!result.isSuccessStatus) {
                    failure.postValue(Failure(result))
                    return@launch
                }
                result.data!!.also { languages = it }
            }
            results.postValue(all.filter { it.name.contains(query.trim(), ignoreCase = true) })
        }
    }
}
