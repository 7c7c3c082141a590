/*
 * Applies a chosen supported country setting. The inherited base-class helper saves locale and
 * currency first, then the preferred host is sent to the profile API on the injected dispatcher.
 * On success the session's user data is cleared, and on failure a Failure is posted to the
 * inherited failure LiveData.
 */
package profile.edition.country

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.profile.api.ProfileApi
import app.profile.country.ChoiceCountryBaseViewModel
import app.storage.StorageService
import com.calvomex.api.models.SupportedCountrySetting
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.profile.getLinkPreferredHost
import referential.ReferentialRepository
import session.AppSessionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class ChangeChoiceCountryViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val storageService: StorageService,
    private val referentialRepository: ReferentialRepository,
    private val profileRepository: ProfileApi
) : ChoiceCountryBaseViewModel(
    dispatcher,
    context,
    appSessionManager,
    storageService,
    referentialRepository
) {

    /**
     * The context passed in here, not the constructor's, goes to saveLocaleAndCurrency. The host
     * update is then launched in a coroutine, so this method returns before the server answers.
     */
    fun applyCountrySetting(context: Context, setting: SupportedCountrySetting) {
        saveLocaleAndCurrency(context, setting.locale, setting.currencyCode)
        updatePreferredHost(setting.host)
    }

    private fun updatePreferredHost(fullHost: String) {
        viewModelScope.launch(dispatcher) {
            val preferredHostUrl = appSessionManager.profile.getLinkPreferredHost()
            val profile = profileRepository.updateHostPreferences(preferredHostUrl, fullHost)

            if (profile.isSuccessStatus) {
                // On success the session's user data is cleared instead of the returned profile
                // being stored.
                appSessionManager.clearUserData()
            } else {
                failure.postValue(Failure(profile))
            }
        }
    }

}
