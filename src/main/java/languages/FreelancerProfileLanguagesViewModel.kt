/*
 * Backs a screen that edits the profile's list of languages. On creation it fetches the languages
 * through the profile API and puts them in the inherited item list. Adding and removing replace
 * that list with a new one, and save sends the whole list back. Loading, saving and errors reach
 * the UI through Compose state flags, the saveSuccess LiveData and the inherited failure LiveData.
 * hasNativeLanguage is recomputed from the items whenever the base class reports a change through
 * onItemsChanged.
 */
package languages

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.EditableListViewModel
import com.calvomex.api.models.LanguageLevel
import com.calvomex.api.models.LanguageResource
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.profile.getLinkProfileLanguages
import com.calvomex.app.core.data.models.extensions.profile.getLinkUpdateProfileLanguages
import com.calvomex.app.core.data.models.extensions.profile.toRequestArray
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.profile.api.ProfileApi
import com.calvomex.app.R
import session.AppSessionManager
import mh.TipsCardData
import app.core.extensions.toSpanned

/**
 * ViewModel for the Freelancer's languages edition screen;
 */
class FreelancerProfileLanguagesViewModel(
    private val dispatcher: CoroutineDispatcher, private val context: Context,
    private val appSessionManager: AppSessionManager, private val profileRepository: ProfileApi,
) : EditableListViewModel<LanguageResource>() {

    /**
     * Posted true only after a successful update and never posted false, so observers react to the
     * first true value.
     */
    val saveSuccess = MutableLiveData<Boolean>()

    /**
     * The initial value is set to false and will be updated in the [init]
     * block during initialisation and in the [onItemsChanged] method;
     */
    val hasNativeLanguage = mutableStateOf(false)

    /**
     * True while a save request is in flight; it is reset to false after both success and failure,
     * since that line follows the if/else.
     */
    val isSaving = mutableStateOf(false)

    // Set to false when loading starts and to true once the languages have been loaded
    val isLoaded = mutableStateOf(false)

    /**
     * The native flag is first computed from whatever items the list holds before loading, and the
     * fetch then runs asynchronously, so the flag is computed again only when the loaded items
     * arrive.
     */
    init {
        updateHasNativeLanguage()
        loadCurrentLanguages()
    }

    override fun onItemsChanged() {
        updateHasNativeLanguage()
    }

    /**
     * The second description goes through toSpanned and back to a String, while the first
     * description is used as is.
     */
    fun buildEditionTips(): List<TipsCardData> {
        return listOf(
            TipsCardData(
                context.getString(R.string.languages_edition_tip_1_title),
                context.getString(R.string.languages_edition_tip_1_description),
                R.drawable.languages_edition_tip_1
            ),
            TipsCardData(
                context.getString(R.string.languages_edition_tip_2_title),
                context.getString(R.string.languages_edition_tip_2_description).toSpanned().toString(),
                R.drawable.languages_edition_tip_2
            )
        )
    }

    //Get the languages list of the profile and set it as the list items;

    fun loadCurrentLanguages() {
        viewModelScope.launch(dispatcher) {
            isLoaded.value = false
            val result = profileRepository.getLanguages(appSessionManager.profile.getLinkProfileLanguages())
            if (result.isSuccessStatus) {
                // isLoaded turns true just before the items are set; on failure it stays false and
                // only the failure is posted.
                isLoaded.value = true
                setItems(result.data!!.languages.toList())
            } else failure.postValue(Failure(result))
        }
    }

    fun save() {
        viewModelScope.launch(dispatcher) {
            isSaving.value = true
            val request = profileRepository.updateLanguages(
                appSessionManager.profile.getLinkUpdateProfileLanguages(),
                items.value.toTypedArray().toRequestArray()
            )
            if (request.isSuccessStatus) {
                saveSuccess.postValue(true)
            } else failure.postValue(Failure(request))
            isSaving.value = false
        }
    }

    fun addLanguage(language: LanguageResource) {
        // Builds a new list with the language appended; a duplicate entry is not rejected.
        setItems(items.value + language)
    }

    fun removeLanguage(language: LanguageResource) {
        // Removes only the first element equal to language, e.g. [A, B, A] minus A gives [B, A].
        setItems(items.value - language)
    }

    fun updateHasNativeLanguage() {
        // False for an empty list; true as soon as any one item has level NATIVE.
        hasNativeLanguage.value = items.value.any { it.level == LanguageLevel.NATIVE }
    }

}
