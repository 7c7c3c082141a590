package viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import com.calvomex.api.models.LanguageLevel
import com.calvomex.api.models.LanguageResource
import common.ui.base.ErrorHandlingViewModel

/**
 * View model of the languages step of the legacy profile-creation wizard: the chosen languages, and
 * whether one of them is native, as the profile's languages editor requires.
 * Written from its caller, SignupStepLanguagesComposeFragment.
 */
class LanguagesViewModel : ErrorHandlingViewModel() {

    val languagesState: MutableState<List<LanguageResource>> = mutableStateOf(emptyList())
    val isValidState = mutableStateOf(false)

    val selectedLanguages = MutableLiveData<List<LanguageResource>>()
    val isValid = MutableLiveData<Boolean>()

    fun setLanguages(languages: List<LanguageResource>) {
        updateLanguages(languages)
    }

    fun addLanguage(language: LanguageResource) {
        updateLanguages(languagesState.value + language)
    }

    fun removeLanguage(language: LanguageResource) {
        updateLanguages(languagesState.value - language)
    }

    private fun updateLanguages(languages: List<LanguageResource>) {
        languagesState.value = languages
        selectedLanguages.value = languages
        val hasNativeLanguage = languages.any { it.level == LanguageLevel.NATIVE }
        isValidState.value = hasNativeLanguage
        isValid.value = hasNativeLanguage
    }
}
