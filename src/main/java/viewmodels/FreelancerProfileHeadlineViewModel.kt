/*
 * Backs the headline edit screen with Compose state for the text, its validity and the save
 * progress, plus LiveData for save errors and for closing. The init block seeds the state from the
 * session profile's headline through onHeadlineChanged, so validity is already computed when the
 * screen first reads it. saveHeadline sends the trimmed text, fetches the own profile again on
 * success and then sets finish.
 */
package viewmodels

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile.api.ProfileApi
import com.calvomex.app.R
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.profile.getLinkUpdateHeadline
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import mh.TipsCardData
import session.AppSessionManager

/**
 * The headline edition: the profile's headline, checked while it is not blank and within [maxLength],
 * saved through the profile's update-headline link; [finish] closes the screen once saved.
 */
class FreelancerProfileHeadlineViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val profileRepository: ProfileApi,
) : ViewModel() {

    /**
     * One limit drives both the validity check and the remaining-characters counter.
     */
    val maxLength = 100
    val headline = mutableStateOf("")
    val checkedHeadline = mutableStateOf(false)
    val saveHeadlineActionLoading = mutableStateOf(false)
    val errorHeadline = MutableLiveData<Failure>()
    val finish = MutableLiveData<Boolean>()

    /** Tips shown under the field. */
    val recommendations = listOf(
        TipsCardData(
            title = context.getString(R.string.freelancer_profile_headline_title),
            description = context.getString(R.string.freelancer_profile_headline_description),
        )
    )

    init {
        onHeadlineChanged(appSessionManager.profile.headline)
    }

    /** The counter under the field, for the headline typed so far. */
    fun getRemainingCharsString(): String {
        // The count is floored at zero, so a 105-character headline shows 0 remaining rather than
        // -5.
        val remaining = (maxLength - headline.value.length).coerceAtLeast(0)
        return context.resources.getQuantityString(R.plurals.chars_remaining, remaining, remaining)
    }

    fun onHeadlineChanged(text: String) {
        headline.value = text
        // Validity is judged on the untrimmed text, while saveHeadline sends it trimmed.
        checkedHeadline.value = text.isNotBlank() && text.length <= maxLength
    }

    fun saveHeadline() {
        viewModelScope.launch(dispatcher) {
            saveHeadlineActionLoading.value = true
            val result = profileRepository.updateTitle(appSessionManager.profile.getLinkUpdateHeadline(), headline.value.trim())
            if (result.isSuccessStatus) {
                // The own profile is fetched again before finish is set; its result is not read
                // here.
                profileRepository.getOwnProfile()
                finish.value = true
            } else {
                errorHeadline.value = Failure(result)
            }
            // Runs after both branches, so the loading flag clears on success and on failure
            // alike.
            saveHeadlineActionLoading.value = false
        }
    }
}
