/*
 * Turns the signed-in user's restriction into a screen model and runs the actions the screen's
 * button can trigger. updateUser must be called first: it stores the user in a lateinit field that
 * acknowledgeWaitingRoom reads, and it publishes a RestrictionState built by
 * buildRestrictionState. emitRedirectionAction then forwards that state's redirectionAction as a
 * LiveData event, so the screen can choose between opening the web, opening the FAQ or
 * acknowledging. Acknowledging posts a waiting-room link, reloads the profile into
 * AppSessionManager and signals profileLoaded, while loading and the inherited failure field
 * report progress and errors.
 */
package com.calvomex.features.login

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.MobileAppRestriction
import com.calvomex.api.models.Profile
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.User
import com.calvomex.api.models.WebView
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.user.waitingRoomAcceptedLink
import com.calvomex.app.core.data.models.extensions.user.waitingRoomRefusedLink
import com.calvomex.app.core.data.models.extensions.user.isInWaitingRoom
import com.calvomex.app.core.data.models.extensions.user.isInWaitingRoomAccepted
import com.calvomex.app.core.data.models.extensions.user.isInWaitingRoomRefused
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.profile.api.ProfileApi
import com.calvomex.app.R.drawable as IconRes
import com.calvomex.app.R
import session.AppSessionManager
import app.state.StateData
import app.core.extensions.toSpanned
import common.ui.base.ErrorHandlingViewModel
import app.webview.WebviewRepository

class LoginRestrictionViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val profileRepository: ProfileApi,
    private val webviewRepository: WebviewRepository,
) : ErrorHandlingViewModel() {

    /**
     * Set only by updateUser; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var user: User
    /**
     * Starts with blank texts and the web redirection so the screen can render before updateUser
     * supplies a real user; it matches the fallback branch of buildRestrictionState.
     */
    val restrictionState = mutableStateOf(
        RestrictionState(
            title = "",
            description = "",
            titleBtn = "",
            illustration = IconRes.illustrationRestricted,
            showRedirectToWebIconOnBtn = false,
            infoTip = null,
            redirectionAction = RedirectionAction.REDIRECT_WEB,
        ),
    )
    /**
     * True while acknowledgeWaitingRoom is running; every exit path of that coroutine resets it to
     * false.
     */
    val loading = mutableStateOf(false)
    /**
     * Set to true only after the profile has been fetched and stored in the session, and never set
     * back to false here.
     */
    val profileLoaded = MutableLiveData<Boolean>()
    /**
     * Read by the screen; it receives the action of the current restriction state each time
     * emitRedirectionAction is called.
     */
    val redirectionActionEvent = MutableLiveData<RedirectionAction>()

    /**
     * This method is called when a freelancer that has either been accepted or rejected in the
     * waiting room acknowledges the status.
     * It submits the matching waiting room link, then reloads the profile.
     */
    fun acknowledgeWaitingRoom() {
        viewModelScope.launch(dispatcher) {
            loading.value = true

            // Stays null when neither status flag is set or the matching link is missing, which
            // ends the coroutine without a request or an error.
            var wrAcknowledgeV2Response: StateData<*>? = null
            if (user.isInWaitingRoomAccepted) {
                user.waitingRoomAcceptedLink?.let { link ->
                    wrAcknowledgeV2Response = profileRepository.acknowledgeWaitingRoom(link)
                }
            }
            // This is not an else branch, so if both flags were true the refused link is sent too
            // and its response replaces the accepted one.
            if (user.isInWaitingRoomRefused) {
                user.waitingRoomRefusedLink?.let { link ->
                    wrAcknowledgeV2Response = profileRepository.acknowledgeWaitingRoom(link)
                }
            }
            if (wrAcknowledgeV2Response == null) {
                loading.value = false
                return@launch
            }

            // A failed acknowledgement stops here, so the profile is not reloaded.
            if (!wrAcknowledgeV2Response.isSuccessStatus) {
                this@LoginRestrictionViewModel.failure.value = Failure(wrAcknowledgeV2Response)
                loading.value = false
                return@launch
            }

            // Reloading the profile lets the session hold the user's state after acknowledgement
            // before profileLoaded tells the screen to move on.
            val profileResponse = profileRepository.getProfile()
            if (profileResponse.isSuccessStatus) {
                appSessionManager.profile = profileResponse.data as Profile
                profileLoaded.value = true
            } else {
                this@LoginRestrictionViewModel.failure.value = Failure(profileResponse)
            }
            loading.value = false
        }
    }

    /**
     * This method builds the screen title and text depending on the mapped user restriction.
     * @see MobileAppRestriction
     */
    fun buildRestrictionState(user: User): RestrictionState {
        // Branches are checked in order, so a FULL restriction wins over the signup and
        // waiting-room states; for example, a user who is in the waiting room and also FULL gets
        // the customer website screen.
        return if (user.appRestriction == MobileAppRestriction.FULL) {
            RestrictionState(
                title = context.getString(R.string.full_restriction_title),
                description = "",
                titleBtn = context.getString(R.string.customer_website_button),
                illustration = IconRes.illustrationRestricted,
                infoTip = context.getString(R.string.full_restriction_info_tip),
                showRedirectToWebIconOnBtn = true,
                redirectionAction = RedirectionAction.REDIRECT_WEB,
            )
        } else if (user.appRestriction == MobileAppRestriction.PENDING_SIGNUP_COMPLETION) {
            // Signup in progress and FULL both send the user to the web, but only this branch
            // fills the description.
            RestrictionState(
                title = context.getString(R.string.signup_in_progress_title),
                description = context.getString(R.string.signup_in_progress_description),
                titleBtn = context.getString(R.string.signup_in_progress_btn_title),
                illustration = IconRes.illustrationSignup,
                infoTip = context.getString(R.string.restriction_info_tip, context.getString(R.string.restriction_info_tip_value)),
                showRedirectToWebIconOnBtn = true,
                redirectionAction = RedirectionAction.REDIRECT_WEB,
            )
        } else if (user.isInWaitingRoom) {
            // Users still under review get the FAQ action instead of acknowledging, since no
            // decision exists yet.
            RestrictionState(
                title = context.getString(R.string.waiting_room_review_application_title),
                description = context.getString(
                    R.string.waiting_room_description,
                    context.getString(R.string.waiting_room_business_day_description).toSpanned(),
                ),
                titleBtn = context.getString(R.string.waiting_room_read_faq_btn_title),
                illustration = IconRes.illustrationWaitingRoom,
                infoTip = context.getString(R.string.restriction_info_tip, context.getString(R.string.restriction_info_tip_value)),
                showRedirectToWebIconOnBtn = true,
                redirectionAction = RedirectionAction.REDIRECT_FAQ,
            )
        } else if (user.isInWaitingRoomAccepted) {
            // Accepted and refused users share the decision illustration, no info tip and the
            // ACKNOWLEDGE action, which leads the screen to acknowledgeWaitingRoom.
            RestrictionState(
                title = context.getString(R.string.restriction_accepted_title),
                description = context.getString(
                    R.string.restriction_accepted_description,
                    context.getString(R.string.restriction_accepted_qualified_description).toSpanned(),
                ),
                titleBtn = context.getString(R.string.restriction_accepted_btn_title),
                illustration = IconRes.illustrationDecision,
                infoTip = null,
                showRedirectToWebIconOnBtn = false,
                redirectionAction = RedirectionAction.ACKNOWLEDGE,
            )
        } else if (user.isInWaitingRoomRefused) {
            RestrictionState(
                title = context.getString(R.string.restriction_refused_title),
                description = context.getString(
                    R.string.restriction_refused_description,
                    context.getString(R.string.restriction_refused_client_description).toSpanned(),
                ),
                titleBtn = context.getString(R.string.restriction_refused_btn_title),
                illustration = IconRes.illustrationDecision,
                infoTip = null,
                showRedirectToWebIconOnBtn = false,
                redirectionAction = RedirectionAction.ACKNOWLEDGE,
            )
        } else {
            // Any other user gets the same blank state the view model starts with.
            RestrictionState(
                title = "",
                description = "",
                titleBtn = "",
                illustration = IconRes.illustrationRestricted,
                infoTip = null,
                showRedirectToWebIconOnBtn = false,
                redirectionAction = RedirectionAction.REDIRECT_WEB,
            )
        }
    }

    /**
     * Keeps the stored user and the displayed state in step; call it again whenever the user
     * changes.
     */
    fun updateUser(user: User) {
        this.user = user
        restrictionState.value = buildRestrictionState(user)
    }

    /**
     * Fetches the profile webview resource and picks the authenticated external URL from its
     * links; the lookup yields null when no such link exists.
     */
    fun loadHomeWebview() {
        viewModelScope.launch(dispatcher) {
            val webviewResource = webviewRepository.getWebview(ResourceLinks.WEB_VIEW_FREELANCER_PROFILE_VIEW)
            if (webviewResource.isSuccessStatus) {
                errorMessage.value = (webviewResource.data as WebView).links.findResource(ResourceLinks.WEB_VIEW_AUTHENTICATED_EXTERNAL_URL)?.href
            } else {
                // Reports the failure tagged with the webview_error string.
                failure.value = Failure(webviewResource).apply { withCustomErrorMessage(R.string.webview_error) }
            }
        }
    }

    /**
     * Reads the state at call time, so it reflects the latest updateUser call.
     */
    fun emitRedirectionAction() {
        redirectionActionEvent.value = restrictionState.value.redirectionAction
    }

    /**
     * illustration holds a drawable resource id; infoTip is null when no tip is shown.
     */
    data class RestrictionState(
        val title: String,
        val description: String,
        val titleBtn: String,
        val illustration: Int,
        val showRedirectToWebIconOnBtn: Boolean,
        val infoTip: String?,
        val redirectionAction: RedirectionAction,
    )

    /**
     * Each value string matches its constant name.
     */
    enum class RedirectionAction(val value: String) {
        REDIRECT_WEB("REDIRECT_WEB"),
        REDIRECT_FAQ("REDIRECT_FAQ"),
        ACKNOWLEDGE("ACKNOWLEDGE"),
    }
}
