/*
 * Holds the signup description, checks its trimmed length against minLength and maxLength, and
 * sends it to the profile API. Each edit goes through setDescription, which stores the text,
 * mirrors it to descriptionLive and recomputes isValid. save posts the stored text with the SIGNUP
 * origin. It then sets isSaveSuccess to true on a success status, or puts a Failure built from the
 * response into the inherited failure field.
 */
package profile.signup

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

class SignupDescriptionViewModel(
    private val dispatcher: CoroutineDispatcher,
    val appSessionManager: AppSessionManager,
    val profileRepository: ProfileApi
) :
    ErrorHandlingViewModel() {

    val minLength = 200
    val maxLength: Int = 2000

    /**
     * For 350 characters this gives "350/2000".
     */
    fun formatLength(length: Int): String =  "${length}/${maxLength}"

    private var description = ""
    val isValid = MutableLiveData<Boolean>()
    val isSaveSuccess = MutableLiveData<Boolean>()

    fun save() {
        viewModelScope.launch(dispatcher) {
            val response = profileRepository.updateDescription(
                appSessionManager.profile.getLinkUpdateDescription(), description, RequestOrigin.SIGNUP
            )
            if (response.isSuccessStatus) {
                isSaveSuccess.value = true
            } else {
                // The qualified this reaches the view model's failure field from inside the
                // coroutine block.
                this@SignupDescriptionViewModel.failure.value = Failure(response)
            }
        }
    }

    /**
     * This runs while description is still empty, so isValid starts out false.
     */
    init {
        validate()
    }

    val descriptionLive = MutableLiveData<String>()

    fun setDescription(description: String) {
        this.description = description
        this.descriptionLive.value = description
        validate()
    }

    fun validate() {
        // Spaces do not count toward the length: 190 letters padded with 20 spaces trims to 190
        // and fails the 200 minimum.
        isValid.value = description.trim().isNotEmpty() && description.trim().length >= minLength && description.trim().length <= maxLength
    }
}
