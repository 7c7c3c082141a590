package viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calvomex.app.R

/**
 * View model of the headline step of the legacy profile-creation wizard: the typed headline, whether
 * it is valid (not blank, within [maxLength]) and the remaining-characters counter.
 * Written from its caller, SignupStepProfileHeadlineComposeFragment.
 */
class HeadlineViewModel(
    private val context: Context
) : ViewModel() {

    private val headline = MutableLiveData("")
    private val validation = MutableLiveData<Boolean>()

    fun headlineLiveData(): LiveData<String> = headline

    /** Each typed headline, for the wizard's creation state. */
    fun textLiveData(): LiveData<String> = headline

    fun validationLiveData(): LiveData<Boolean> = validation

    fun maxLength(): Int = MAX_LENGTH

    /**
     * The counter shown under the field, for the headline typed so far.
     */
    fun headline(): String {
        val remaining = (MAX_LENGTH - headline.value.orEmpty().length).coerceAtLeast(0)
        return context.resources.getQuantityString(R.plurals.chars_remaining, remaining, remaining)
    }

    fun updateHeadline(text: String) {
        headline.value = text
        validation.value = text.isNotBlank() && text.length <= MAX_LENGTH
    }

    companion object {
        private const val MAX_LENGTH = 100
    }
}
