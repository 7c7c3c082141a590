/*
 * Drives the signup phone number step. Creating it loads the country list and sets canSave to
 * false. setPhone stores the typed number and a pending value, and only a non-empty pending value
 * enables canSave. save submits the pending value to the profile endpoint and reports the outcome
 * through saved or failure.
 */
package signup

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.Countries
import com.calvomex.api.models.Country
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.profile.getLinkUpdatePhoneNumber
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.profile.api.ProfileApi
import referential.ReferentialRepository
import session.AppSessionManager

class SignupPhoneNumberViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val referentialRepository: ReferentialRepository,
    private val appSessionManager: AppSessionManager,
    private val profileRepository: ProfileApi
) : ErrorHandlingViewModel() {

    private var phone = ""
    /**
     * This is the value save submits. The phone field is only mirrored into phoneNumber.
     */
    private var pendingPhone: String? = null

    val canSave = MutableLiveData<Boolean>()
    val saved = MutableLiveData<Boolean>()

    val countries = MutableLiveData<List<Country>>()

    val phoneNumber = MutableLiveData<String>()


    init {
        // pendingPhone is still null here, so canSave starts as false.
        updateCanSave()
        loadCountries()
    }

    fun loadCountries() {
        viewModelScope.launch(dispatcher) {
            val result = referentialRepository.getCountries()
            if (result.isSuccessStatus) {
                countries.value = (result.data as Countries).countries.toList()
            } else {
                failure.value = Failure(result)
            }
        }
    }

    fun save() {
        // A null pending value makes save do nothing, with no request and no event.
        pendingPhone?.let {
            // This replaces the value setPhone wrote, before the request is sent.
            phoneNumber.value = it
            viewModelScope.launch(dispatcher) {
            val result = profileRepository.updatePhoneNumber(
                appSessionManager.profile.getLinkUpdatePhoneNumber(), it
            )
            if (result.isSuccessStatus) {
                saved.value = true
            } else {
                failure.value = Failure(result)
            }
            }
        }
    }

    fun setPhone(phone: String, pendingPhone: String?) {
        this.phone = phone
        this.pendingPhone = pendingPhone
        phoneNumber.value = phone
        updateCanSave()
    }

    fun updateCanSave() {
        // For example, both null and "" give false, while any non-empty string gives true.
        canSave.value = pendingPhone?.isNotEmpty() ?: false
    }
}
