package app.profile.signup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.AuthApi
import com.calvomex.api.models.User
import com.calvomex.app.core.data.models.common.Failure
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import session.AppSessionManager

/**
 * ViewModel for completing the profile during the signup process
 *
 * @property profileSavedLiveData emits true once the loaded user has been saved
 *
 */
class SignupCreateProfileCompletionPreviewViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val accountRepository: AuthApi,
    private val appSessionManager: AppSessionManager
) : ErrorHandlingViewModel() {

    /**
     * Only true is ever emitted; errors go to failure instead.
     */
    val profileSavedLiveData = MutableLiveData<Boolean>()

    /**
     * Fetch the current user and persist it, then emit success
     */
    fun loadUser() {
        // Both LiveData writes use setValue, so the dispatcher must be the main thread.
        viewModelScope.launch(dispatcher) {
            val response = accountRepository.fetchCurrentUser()

            if (response.isSuccessStatus) {
                saveUser(response.data!!)
            } else {
                failure.value = Failure(response)
            }
        }
    }

    /**
     * Persist user into session and notify that it has been saved
     */
    private fun saveUser(user: User) {
        // Session is updated before emitting, so observers of profileSavedLiveData already see the
        // new user.
        this.appSessionManager.user = user
        this.profileSavedLiveData.value = true
    }

}
