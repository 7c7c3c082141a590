/*
 * Collects the account deletion screen's inputs through setters into private fields and sends them
 * together in one DeleteAccountRequest when deleteAccount runs. Results flow back only through
 * LiveData: isDeleteEnabled after each reason selection, deletionSuccess with a localized message,
 * urlToOpen for opened links, and failure for any unsuccessful call. onDeletionCompleted then
 * clears the session.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.profile.api.ProfileApi
import app.webview.WebviewRepository
import com.calvomex.api.models.AccountDeletionReason
import com.calvomex.api.models.DeleteAccountRequest
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.profile.getLinkDeleteAccount
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import session.AppSessionManager
import com.calvomex.app.R.string as AppStrings

/**
 * View model of the account deletion screen: the reasons offered, the chosen ones, the feedback
 * text and the contact opt-out, sent together to the profile's delete-account link.
 */
class FreelancerProfileDeletionViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val profileRepository: ProfileApi,
    private val appSessionManager: AppSessionManager,
    private val webviewRepository: WebviewRepository,
) : ErrorHandlingViewModel() {

    /**
     * _UNHANDLED is filtered out so the screen offers only the named reasons.
     */
    val reasons: List<AccountDeletionReason> = AccountDeletionReason.values().filter { it != AccountDeletionReason._UNHANDLED }

    val isDeleteEnabled = MutableLiveData(false)
    val deletionSuccess = MutableLiveData<String>()
    val urlToOpen = MutableLiveData<String>()

    private var selectedReasons: MutableList<AccountDeletionReason> = mutableListOf()
    private var description: String? = null
    private var notBeContacted = false

    fun selectReasons(reasons: MutableList<AccountDeletionReason>) {
        selectedReasons = reasons
        // The delete action is enabled exactly when at least one reason is selected; an empty list
        // disables it again.
        isDeleteEnabled.value = selectedReasons.isNotEmpty()
    }

    fun setDescription(text: String) {
        description = text
    }

    fun setNotBeContacted(isChecked: Boolean) {
        notBeContacted = isChecked
    }

    fun deleteAccount() {
        // Blank feedback, such as only spaces, is sent as null. The request carries the first
        // selected reason, or null when none is selected.
        val request = DeleteAccountRequest(
            contactNotAllowed = notBeContacted,
            feedback = description?.takeIf { it.isNotBlank() },
            reason = selectedReasons.firstOrNull()
        )
        viewModelScope.launch(dispatcher) {
            // The delete link is read from the session's profile at the moment the call runs.
            val result = profileRepository.deleteAccount(appSessionManager.profile.getLinkDeleteAccount(), request)
            if (result.isSuccessStatus) {
                deletionSuccess.value = context.getString(AppStrings.profile_account_deleted)
            } else {
                failure.value = Failure(result)
            }
        }
    }

    /**
     * The account is gone: the session goes too, which brings the user back to the login screen.
     */
    fun onDeletionCompleted() {
        appSessionManager.clearSession()
    }

    fun openResourceLink(link: ResourceLink) {
        viewModelScope.launch(dispatcher) {
            val result = webviewRepository.getWebview(link)
            if (result.isSuccessStatus) {
                // Only the authenticated external web-view link of the answer is used. If the
                // answer has no such link or no href, urlToOpen stays unchanged and no failure is
                // set.
                result.data!!.links.findResource(ResourceLinks.WEB_VIEW_AUTHENTICATED_EXTERNAL_URL)?.href?.let {
                    urlToOpen.value = it
                }
            } else {
                failure.value = Failure(result)
            }
        }
    }
}
