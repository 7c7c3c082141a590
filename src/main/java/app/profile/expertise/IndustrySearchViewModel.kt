/*
 * Filters a supplied array of industries by a case-insensitive label substring as the query
 * changes. setIndustries must be called before any non-blank query, since industries is lateinit
 * and filtering reads it. updateQuery stores the text and refilters at once, replacing the
 * contents of filteredIndustries.
 */
package app.profile.expertise

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.IndustryExpertiseResource

class IndustrySearchViewModel : ErrorHandlingViewModel() {

    private lateinit var industries: Array<IndustryExpertiseResource>
    val filteredIndustries: SnapshotStateList<IndustryExpertiseResource> = mutableStateListOf()

    val query: MutableState<String> = mutableStateOf("")

    fun setIndustries(industries: Array<IndustryExpertiseResource>) {
        this.industries = industries
    }

    /**
     * Uses the untrimmed query: typing only spaces clears the results, yet this still returns
     * true.
     */
    fun hasNoMatches(): Boolean = query.value.isNotEmpty() && filteredIndustries.isEmpty()

    fun filterIndustries() {
        val name = query.value.trim()
        // A blank query gives an empty result list, not the whole industry list.
        if (name.isEmpty()) {
            filteredIndustries.clear()
            return
        }
        filteredIndustries.clear()
        // The trimmed query decides blankness and is also the text matched against each label,
        // so surrounding spaces are ignored.
        val filteredResults = industries.filter { it.label.contains(name, ignoreCase = true) }
        filteredIndustries.addAll(filteredResults)
    }

    fun updateQuery(name: String) {
        query.value = name
        filterIndustries()
    }
}
