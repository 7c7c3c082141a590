/*
 * Shared view model that loads the signed-in user, routes by the user's app restriction and, for
 * unrestricted regular or strategy freelancers, goes on to load the profile into the session
 * manager. Results leave through LiveData fields posted from coroutines on the injected
 * dispatcher: failure for an unsuccessful response, redirectionState for a routing decision,
 * profileLoaded once the profile is stored. loadUser is the public entry point, and each path that
 * completes without an exception ends by posting false to loading, which this class never sets to
 * true.
 */
package common.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AuthApi
import app.profile.api.ProfileApi
import com.calvomex.api.models.FreelancerVertical
import com.calvomex.api.models.MobileAppRestriction
import com.calvomex.api.models.Profile
import com.calvomex.api.models.User
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.user.isInWaitingRoom
import com.calvomex.app.core.data.models.extensions.user.isInWaitingRoomAccepted
import com.calvomex.app.core.data.models.extensions.user.isInWaitingRoomRefused
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import session.AppSessionManager
import timber.log.Timber

open class BaseContextViewModel(
    val dispatcher: CoroutineDispatcher,
    private val accountRepository: AuthApi,
    private val profileRepository: ProfileApi,
    val appSessionManager: AppSessionManager
) : ViewModel() {
    val failure = MutableLiveData<Failure>()
    val errorMessage = MutableLiveData<String>()
    val profileLoaded = MutableLiveData<Boolean>()
    val redirectionState = MutableLiveData<ProfileRedirectionState>()
    val loading = MutableLiveData<Boolean>()

    /**
     * Protected so subclasses can refresh the profile directly; on success the profile goes to the
     * session manager through onLoadProfile, otherwise the whole result is wrapped in a Failure.
     */
    protected fun loadCurrentProfile() {
        Timber.i("loadCurrentProfile")
        viewModelScope.launch(dispatcher) {
            val result = profileRepository.getProfile()
            if (result.isSuccessStatus) {
                onLoadProfile(result.data as Profile)
            } else {
                this@BaseContextViewModel.failure.postValue(
                    Failure(result)
                )
                loading.postValue(false)
            }
        }
    }

    /**
     * On success the user is routed by onUserLoaded; a failed fetch posts a Failure and ends
     * loading without any redirection.
     */
    fun loadUser() {
        Timber.i("loadUser")
        viewModelScope.launch(dispatcher) {
            val result = accountRepository.fetchCurrentUser()
            if (result.isSuccessStatus) {
                onUserLoaded(result.data as User)
            } else {
                failure.postValue(
                    Failure(result)
                )
                loading.postValue(false)
            }
        }
    }

    private fun onLoadProfile(profile: Profile) {
        Timber.i("onLoadProfile")
        // In AppSessionManagerImpl, initProfile also replaces the session user with profile.user,
        // so both end up set in memory and persisted.
        appSessionManager.initProfile(profile)
        profileLoaded.postValue(true)
        loading.postValue(false)
    }

    private fun onUserLoaded(user: User) {
        Timber.i("onUserLoaded")
        // CLIENT and PENDING_SIGNUP both lead to RedirectionType.CLIENT, and only NONE can go on
        // to a profile load.
        when (user.appRestriction) {
            MobileAppRestriction.CLIENT,
            MobileAppRestriction.PENDING_SIGNUP
            -> {
                loading.postValue(false)
                redirectionState.postValue(ProfileRedirectionState(RedirectionType.CLIENT, user))
            }
            MobileAppRestriction.FULL -> {
                loading.postValue(false)
                redirectionState.postValue(
                    ProfileRedirectionState(
                        RedirectionType.FULL_RESTRICTION,
                        user
                    )
                )
            }
            MobileAppRestriction.WAITING_ROOM -> {
                loading.postValue(false)
                // The three checks are tried in order and the first true one wins; if none holds,
                // loading still ends but no redirection is posted, so observers get nothing
                // further.
                if (user.isInWaitingRoom) {
                    redirectionState.postValue(
                        ProfileRedirectionState(
                            RedirectionType.WAITING_ROOM,
                            user
                        )
                    )
                } else if (user.isInWaitingRoomAccepted) {
                    redirectionState.postValue(
                        ProfileRedirectionState(
                            RedirectionType.WAITING_ROOM_ACCEPTED,
                            user
                        )
                    )
                } else if (user.isInWaitingRoomRefused) {
                    redirectionState.postValue(
                        ProfileRedirectionState(
                            RedirectionType.WAITING_ROOM_REFUSED,
                            user
                        )
                    )
                }
            }
            MobileAppRestriction.PENDING_SIGNUP_COMPLETION -> {
                loading.postValue(false)
                redirectionState.postValue(
                    ProfileRedirectionState(
                        RedirectionType.PENDING_SIGNUP_COMPLETION,
                        user
                    )
                )
            }
            MobileAppRestriction.NONE -> {
                // Only REGULAR and STRATEGY load the profile, where profileLoaded later signals
                // completion; any other vertical reaching else is handled like FULL.
                when (user.freelancerVertical) {
                    FreelancerVertical.REGULAR, FreelancerVertical.STRATEGY -> {
                        loadCurrentProfile()
                    }
                    else -> {
                        loading.postValue(false)
                        redirectionState.postValue(
                            ProfileRedirectionState(
                                RedirectionType.FULL_RESTRICTION,
                                user
                            )
                        )
                    }
                }
            }
            // An unhandled restriction ends loading with neither a redirection nor a failure
            // posted.
            MobileAppRestriction._UNHANDLED -> {
                loading.postValue(false)
            }
        }
    }

    /**
     * Pairs the routing decision with the user it was made for.
     */
    data class ProfileRedirectionState(val type: RedirectionType, val user: User)

    enum class RedirectionType {
        /**
         * NOT_DEFINED is never posted by this class.
         */
        NOT_DEFINED,
        CLIENT,
        WAITING_ROOM,
        WAITING_ROOM_ACCEPTED,
        WAITING_ROOM_REFUSED,
        PENDING_SIGNUP_COMPLETION,
        FULL_RESTRICTION
    }
}
