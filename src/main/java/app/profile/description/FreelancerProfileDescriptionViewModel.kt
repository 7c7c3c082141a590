/*
 * Holds the edit state for a freelancer profile description: the text, whether its trimmed length
 * falls within 200 to 2000 characters, a counter string, and saving flags. The text is seeded from
 * the session profile when the model is created, and setDescription recomputes validity on every
 * edit. save sends the text to the profile API. On failure it posts to failure; on success it
 * reloads the own profile and posts saveSucceeded.
 */
package app.profile.description

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.RequestOrigin
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.profile.getLinkUpdateDescription
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.profile.api.ProfileApi
import session.AppSessionManager

class FreelancerProfileDescriptionViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val appSessionManager: AppSessionManager,
    private val profileRepository: ProfileApi
) : ErrorHandlingViewModel() {

    val minLength = 200
    val maxLength = 2000
    val isValid = mutableStateOf(false)
    val isSaving = mutableStateOf(false)
    val saveSucceeded = MutableLiveData<Boolean>()
    val description = mutableStateOf("")

    /**
     * Counts the untrimmed length, so "abc " gives "4/2000", while the validity check trims first.
     */
    val counterText
        get() = buildString {
            append(description.value.length)
            append("/")
            append(maxLength)
        }

    init {
        // A missing profile description starts as empty text, which is invalid.
        setDescription(appSessionManager.profile.description ?: "")
    }

    fun save() {
        viewModelScope.launch(dispatcher) {
            isSaving.value = true
            val link = appSessionManager.profile.getLinkUpdateDescription()
            val result = profileRepository.updateDescription(
                link,
                description.value,
                RequestOrigin.EDITION
            )
            // A non-success status is wrapped in a Failure for the base class's error handling.
            if (!result.isSuccessStatus) {
                failure.postValue(Failure(result))
            } else {
                profileRepository.getOwnProfile()
                saveSucceeded.postValue(true)
            }
            // Runs after both the success and the failure branch, so the saving flag is cleared
            // either way.
            isSaving.value = false
        }
    }

    fun setDescription(description: String) {
        this.description.value = description
        updateValidity()
    }

    fun updateValidity() {
        val text = description.value.trim()
        // For example, 250 characters surrounded by spaces count as 250 and are valid, while 199
        // characters or 2001 characters are not.
        isValid.value = text.isNotEmpty() && text.length >= minLength && text.length <= maxLength
    }
}
