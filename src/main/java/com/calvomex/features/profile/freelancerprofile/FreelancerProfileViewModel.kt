/*
 * Backs the freelancer profile edit screen with Compose state: the profile, its achievements and a
 * fixed list of editable sections. Construction starts a profile fetch and an achievements fetch
 * on the injected dispatcher, then builds the section list without waiting for either fetch. Every
 * request reports errors through the inherited failure state. The achievements link and the
 * mission preferences link are read from profileState when they are needed, so during init they
 * may come from the session profile rather than the refreshed one.
 */
package com.calvomex.features.profile.freelancerprofile

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.AchievementPoints
import com.calvomex.api.models.NextProfileStatus
import com.calvomex.api.models.Profile
import com.calvomex.api.models.ProfileStatuses
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.profile.getLinkProfileAchievements
import com.calvomex.app.core.data.models.extensions.profile.getLinkWebviewEditMissionsPrefs
import com.calvomex.app.core.flutter.FlutterScreen
import app.profile.api.ProfileApi
import app.webview.WebviewRepository
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.drawable as Drawables
import session.AppSessionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * View model to manage the freelancer editable profile screen
 */
class FreelancerProfileViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val freelancerProfileRepository: ProfileApi,
    private val webviewRepository: WebviewRepository,
) : ErrorHandlingViewModel() {

    /**
     * Starts from the session's cached profile so the screen has data before getCurrentProfile
     * returns; it is replaced when that fetch succeeds.
     */
    val profileState: MutableState<Profile> = mutableStateOf(appSessionManager.profile)
    val achievementsState = mutableStateOf(ProfileAchievementsViewState())
    val profileItems = mutableStateListOf<ProfileItem>()

    /**
     * populateItems runs right after the launches, so the items are built from whatever profile is
     * in profileState at that moment.
     */
    init {
        loadData()
        populateItems()
    }

    fun getCurrentProfile() {
        viewModelScope.launch(dispatcher) {
            val result = freelancerProfileRepository.getProfile()
            // A successful status is taken to carry non-null data, and the !! throws if it does
            // not.
            if (result.isSuccessStatus) {
                val profile = result.data!!
                profileState.value = profile
                // Keep the session up to date with the last profile fetched
                appSessionManager.profile = profile
            } else {
                failure.value = Failure(result)
            }
        }
    }

    /**
     * Each call launches its own coroutine and updates its own state, so the two results can
     * arrive in either order.
     */
    fun loadData() {
        getCurrentProfile()
        loadProfileAchievements()
    }

    fun loadProfileAchievements() {
        // The link is read before launching, so a call from init may still use the session profile
        // instead of the one getCurrentProfile is fetching.
        val link = profileState.value.getLinkProfileAchievements()
        viewModelScope.launch(dispatcher) {
            val result = freelancerProfileRepository.getAchievements(link)
            if (result.isSuccessStatus) {
                with(result.data!!) {
                    // Only status, points and nextStatus are copied from the response into the
                    // view state.
                    achievementsState.value = ProfileAchievementsViewState(status, points, nextStatus)
                }
            } else {
                failure.value = Failure(result)
            }
        }
    }

    fun loadWebview(link: ResourceLink) {
        viewModelScope.launch(dispatcher) {
            val result = webviewRepository.getWebview(link)
            if (result.isSuccessStatus) {
                // On success, the href of the authenticated external URL link goes into
                // errorMessage, or null if the response has no such link.
                errorMessage.value = result.data!!.links.findResource(ResourceLinks.WEB_VIEW_AUTHENTICATED_EXTERNAL_URL)?.href
            } else {
                // The failure is built from the result and given the webview_error string as its
                // message; the with block then returns that same Failure.
                failure.value = with(Failure(result)) {
                    withCustomErrorMessage(AppStrings.webview_error)
                    this
                }
            }
        }
    }

    /**
     * Adds one item per enum constant in declaration order. The list is not cleared first, so a
     * second call appends a second copy of every row.
     */
    fun populateItems() {
        ProfileItemType.values().forEach {
            profileItems.add(createProfileItem(it))
        }
    }

    /**
     * Every type except PROJECT_PREFERENCES gets a FlutterScreen and no link. PROJECT_PREFERENCES
     * gets no screen and instead carries the mission preferences webview link read from the
     * current profile.
     */
    fun createProfileItem(type: ProfileItemType): ProfileItem {
        return when (type) {
            ProfileItemType.DESCRIPTION -> {
                ProfileItem(
                    type = ProfileItemType.DESCRIPTION,
                    title = context.getString(AppStrings.edit_profile_description),
                    iconResource = Drawables.ic_description,
                    flutterScreen = FlutterScreen.PROFILE_DESCRIPTION_EDITION,
                    resourceLink = null
                )
            }
            ProfileItemType.SKILLS -> {
                ProfileItem(
                    type = ProfileItemType.SKILLS,
                    title = context.getString(AppStrings.freelancer_expertise_title),
                    iconResource = Drawables.ic_expertise,
                    flutterScreen = FlutterScreen.PROFILE_EXPERTISES_ENTRY_POINT,
                    resourceLink = null
                )
            }
            ProfileItemType.EXPERIENCE -> {
                ProfileItem(
                    type = ProfileItemType.EXPERIENCE,
                    title = context.getString(AppStrings.freelancer_experiences_title),
                    iconResource = Drawables.ic_experiences,
                    flutterScreen = FlutterScreen.PROFILE_EXPERIENCES_EDITION,
                    resourceLink = null
                )
            }
            ProfileItemType.LANGUAGE -> {
                ProfileItem(
                    type = ProfileItemType.LANGUAGE,
                    title = context.getString(AppStrings.languages_edition_title),
                    iconResource = Drawables.ic_languages,
                    flutterScreen = FlutterScreen.PROFILE_LANGUAGES_EDITION,
                    resourceLink = null
                )
            }
            ProfileItemType.PROJECT_PREFERENCES -> {
                ProfileItem(
                    type = ProfileItemType.PROJECT_PREFERENCES,
                    title = context.getString(AppStrings.freelancer_missions_prefs),
                    iconResource = Drawables.ic_missions_prefs,
                    flutterScreen = null,
                    resourceLink = profileState.value.getLinkWebviewEditMissionsPrefs()
                )
            }
        }
    }

    /**
     * The declaration order sets the order of the rows in profileItems.
     */
    enum class ProfileItemType {
        DESCRIPTION,
        SKILLS,
        EXPERIENCE,
        LANGUAGE,
        PROJECT_PREFERENCES
    }

    /**
     * createProfileItem sets flutterScreen for four types and sets resourceLink only for
     * PROJECT_PREFERENCES.
     */
    data class ProfileItem(
        val type: ProfileItemType,
        val title: String,
        val iconResource: Int,
        val flutterScreen: FlutterScreen?,
        val resourceLink: ResourceLink?
    )

    /**
     * Every field defaults to null, and this empty state is what achievementsState holds until
     * loadProfileAchievements succeeds.
     */
    data class ProfileAchievementsViewState(
        val status: ProfileStatuses? = null,
        val points: AchievementPoints? = null,
        val nextStatus: NextProfileStatus? = null
    )
}
