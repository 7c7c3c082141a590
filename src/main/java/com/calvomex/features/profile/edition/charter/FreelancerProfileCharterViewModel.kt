/*
 * Holds the state for the charter screen: it loads the URL of the charter page, signs the charter
 * and tracks the checkbox. Both network calls run in viewModelScope on the injected dispatcher and
 * read their links from the session profile. Results are sent with postValue, so they reach
 * observers on the main thread. Errors from either call go to the inherited failure LiveData as a
 * Failure wrapping the result.
 */
package com.calvomex.features.profile.edition.charter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.get
import com.calvomex.app.core.data.models.extensions.profile.getLinkSignCharter
import com.calvomex.app.core.data.models.extensions.profile.getLinkWebViewSignCharter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.profile.api.ProfileApi
import session.AppSessionManager
import app.webview.WebviewRepository

class FreelancerProfileCharterViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val appSessionManager: AppSessionManager,
    private val profileRepository: ProfileApi,
    private val webviewRepository: WebviewRepository
) : ErrorHandlingViewModel() {

    /**
     * Starts false, matching the unticked checkbox. It changes only through setCharterChecked.
     */
    private var charterChecked = false

    private val _signButtonEnabled = MutableLiveData<Boolean>()
    val signButtonEnabled: MutableLiveData<Boolean> get() = _signButtonEnabled

    /**
     * Only true is ever posted here, and only after a successful signCharter call.
     */
    private val _charterSignedState = MutableLiveData<Boolean?>()
    val charterSignedState: MutableLiveData<Boolean?> get() = _charterSignedState
    private val _webViewUrl = MutableLiveData<CharterViewState>()
    val webViewUrl: MutableLiveData<CharterViewState> get() = _webViewUrl

    fun loadLinkSignCharterWebview() {
        viewModelScope.launch(dispatcher) {
            val linkWebViewSignCharter =
                appSessionManager.profile.getLinkWebViewSignCharter()
            // Two steps: the profile gives the link to fetch, and the returned resource carries
            // the authenticated external URL among its links.
            val result = webviewRepository.getWebview(linkWebViewSignCharter)
            if (result.isSuccessStatus) {
                _webViewUrl.postValue(
                    CharterViewState(
                        result.data!!.links.get(ResourceLinks.WEB_VIEW_AUTHENTICATED_EXTERNAL_URL).href
                    )
                )
            } else {
                failure.postValue(Failure(result))
            }
        }
    }

    fun save() {
        viewModelScope.launch(dispatcher) {
            val linkSignCharter = appSessionManager.profile.getLinkSignCharter()
            // Each call sends a new sign request; nothing here guards against repeated presses
            // while one is running.
            val result = profileRepository.signCharter(linkSignCharter)
            if (result.isSuccessStatus) {
                _charterSignedState.postValue(true)
            } else {
                failure.postValue(Failure(result))
            }
        }
    }

    fun setCharterChecked(isChecked: Boolean) {
        charterChecked = isChecked
        updateSignButtonEnabled()
    }

    private fun updateSignButtonEnabled() {
        // postValue delivers the value on a later main-thread pass, even when called from the main
        // thread.
        _signButtonEnabled.postValue(charterChecked)
    }

    data class CharterViewState(
        val charterWebviewUrl: String
    )
}
