/*
 * Sends a password reset request for an email on the injected dispatcher and publishes the
 * outcome: on success the response data goes to resetResult, otherwise a Failure wrapping the
 * response goes to the failure inherited from the base class.
 */
package login

import app.account.AuthApi
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.EmptyResource
import com.calvomex.app.core.data.models.common.Failure
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class LoginForgottenPasswordViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val accountRepository: AuthApi
) : ErrorHandlingViewModel() {
    val resetResult = MutableLiveData<EmptyResource>()

    fun resetPassword(email: String) {
        viewModelScope.launch(dispatcher) {
            accountRepository.resetPassword(email).let {
                if (it.isSuccessStatus) {
                    // Setting value must happen on the main thread, which loginModule's
                    // Dispatchers.Main satisfies.
                    resetResult.value = it.data
                } else {
                    failure.value = Failure(it)
                }
            }
        }
    }
}
