/*
 * Drives the availability dashboard screen. On construction it fetches the profile, stores it and
 * its user in the session manager, publishes the availability, and then fetches visibility details
 * through a link read from that stored profile. Updates and confirmations post to links on the
 * session profile, apply the returned availability, and re-fetch the whole profile, so
 * availabilityState can be emitted twice for one action. Any unsuccessful response is wrapped in a
 * Failure and posted to the inherited failure LiveData. The LiveData fields are the screen's
 * outputs, and the mirrored properties hold the last applied values for synchronous reads.
 */
package com.calvomex.features.dashboard.availability

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.AvailabilityType
import com.calvomex.api.models.LastVersionResource
import com.calvomex.api.models.Profile
import com.calvomex.api.models.ProfileAvailability
import com.calvomex.api.models.ProfileVisibilityAlert
import com.calvomex.api.models.ProfileVisibilityDetails
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.UpdateProfileAvailabilityRequest
import app.analytics.TrackingService
import app.appversion.repository.AppVersionRepository
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.get
import com.calvomex.app.core.data.models.extensions.profile.getLinkConfirmProfileAvailability
import com.calvomex.app.core.data.models.extensions.profile.getLinkProfileVisibilityDetails
import com.calvomex.app.core.data.models.extensions.profile.getLinkUpdateProfileAvailability
import app.profile.api.ProfileApi
import common.ui.base.ErrorHandlingViewModel
import session.AppSessionManager
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

class DashboardAvailabilityViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileApi,
    private val appVersionRepository: AppVersionRepository,
    private val appSessionManager: AppSessionManager,
    private val trackingService: TrackingService
) : ErrorHandlingViewModel() {

    /**
     * Copied from the last availability passed to applyAvailability, as are the two fields below;
     * null until the first profile or update response is applied.
     */
    var unavailableUntil: Date? = null
        private set
    private var availabilityType: AvailabilityType? = null
    private var availability: ProfileAvailability? = null
    /**
     * Set by loadAppVersion only when the server reports an upgrade; otherwise it keeps whatever
     * was last assigned.
     */
    var upgradeUrl: String? = null
    var availabilityViewState: AvailabilityViewState? = null
        private set
    /**
     * Holds the causes of every visibility alert of any type, with null causes dropped; empty
     * until visibility details load.
     */
    var visibilityCauses: List<ProfileVisibilityAlert.Cause> = emptyList()
        private set

    val availabilityState = MutableLiveData<AvailabilityViewState>()
    /**
     * Carries request.availableNow after an update, or true after a confirmation.
     */
    val availabilityUpdated = MutableLiveData<Boolean>()
    val visibilityState = MutableLiveData<VisibilityViewState>()
    val upgradeAvailable = MutableLiveData<Boolean>()

    /**
     * The profile fetch is launched in a coroutine, so this call returns before it completes.
     * upgradeAvailable starts false so observers have a value even if loadAppVersion never finds
     * an upgrade.
     */
    init {
        loadCurrentProfile()
        upgradeAvailable.value = false
    }

    /**
     * The session profile must be stored before loadVisibilityDetails runs, because that method
     * reads its link from appSessionManager.profile rather than from the argument.
     */
    private fun applyProfile(profile: Profile) {
        appSessionManager.profile = profile
        appSessionManager.user = profile.user
        applyAvailability(profile.availability)
        loadVisibilityDetails(profile)
    }

    /**
     * Each needs flag is true only when some alert pairs that specific cause with type INVISIBLE.
     * An alert with the same cause but a different type leaves the flag false. The === checks on
     * enum constants behave like ==.
     */
    private fun applyVisibilityDetails(profile: Profile, profileVisibilityDetails: ProfileVisibilityDetails) {
        val visibilityAlerts = profileVisibilityDetails.alerts

        val needsConversationNumberUpdate =
            visibilityAlerts.any { visibilityAlert ->
                visibilityAlert.cause === ProfileVisibilityAlert.Cause.AT_LEAST_ONE_CONVERSATION_IS_WAITING_FOR_AN_ANSWER &&
                        visibilityAlert.type === ProfileVisibilityAlert.Type.INVISIBLE
            }

        val needsPictureUpdate =
            visibilityAlerts.any { visibilityAlert ->
                visibilityAlert.cause === ProfileVisibilityAlert.Cause.PROFILE_PICTURE_IS_MISSING &&
                        visibilityAlert.type === ProfileVisibilityAlert.Type.INVISIBLE
            }

        val needsDescriptionUpdate =
            visibilityAlerts.any { visibilityAlert ->
                visibilityAlert.cause === ProfileVisibilityAlert.Cause.DESCRIPTION_TOO_SHORT &&
                        visibilityAlert.type === ProfileVisibilityAlert.Type.INVISIBLE
            }

        val needsPriceUpdate =
            visibilityAlerts.any { visibilityAlert ->
                visibilityAlert.cause === ProfileVisibilityAlert.Cause.HIDDEN_PRICE_ALERT_MESSAGE &&
                        visibilityAlert.type === ProfileVisibilityAlert.Type.INVISIBLE
            }

        val needsSkillsUpdate =
            visibilityAlerts.any { visibilityAlert ->
                visibilityAlert.cause === ProfileVisibilityAlert.Cause.NOT_ENOUGH_TAGS &&
                        visibilityAlert.type === ProfileVisibilityAlert.Type.INVISIBLE
            }

        visibilityCauses = visibilityAlerts.filter { it.cause != null }.map { it.cause!! }

        // A warning is needed when the profile claims availability but is hidden. For example,
        // available=true and visible=false gives true, and available=false hides the warning
        // whatever visible is.
        val showLayoutWarningNoVisibility =
            profile.availability.available && !profile.visible

        // The argument order maps picture to showModifyPhotoButton, description to
        // showCompleteDescriptionButton, price to showDailyRateButton, skills to
        // showCompleteSkillsButton, and conversation to showAnswerMessagesButton.
        visibilityState.value =
                VisibilityViewState(showLayoutWarningNoVisibility, needsPictureUpdate, needsDescriptionUpdate, needsPriceUpdate, needsSkillsUpdate, needsConversationNumberUpdate)
    }

    fun applyAvailability(availability: ProfileAvailability) {
        this.availability = availability
        this.unavailableUntil = availability.unavailableUntil
        this.availabilityType = availability.availabilityType

        // The reconfirm button appears only for an explicit false, so a null confirmedAvailability
        // hides it. Exactly one of the make-available and make-unavailable action sets is shown at
        // a time.
        availabilityViewState =
                AvailabilityViewState(
                    availability,
                        availability.confirmedAvailability == false,
                        !availability.available,
                    availability.available
                )
        availabilityState.value = availabilityViewState
    }

    fun updateAvailabilityType(frequency: AvailabilityType, notifyUpdated: Boolean = true) {
        // Marks the profile available now with no return date and the chosen frequency.
        updateAvailability(UpdateProfileAvailabilityRequest(true, null, frequency), notifyUpdated)
    }

    fun updateUnavailableUntil(nextAvailabilityDate: Date) {
        // Marks the profile unavailable until the given date, with no frequency; it always
        // notifies, so availabilityUpdated receives false.
        updateAvailability(UpdateProfileAvailabilityRequest(false, nextAvailabilityDate))
    }

    fun trackAvailabilityScreenOpened() {
        viewModelScope.launch(dispatcher) {
            trackingService.trackEvent(
                TrackingService.TrackingEvent.PROFILE_EDITION_OPENED,
                mapOf(
                    TrackingService.EntryProperty.PROFILE_SECTION.value to "availability",
                    TrackingService.EntryProperty.ENTRY_POINT.value to TrackingService.PageName.DASHBOARD.value,
                    TrackingService.EntryProperty.WORKFLOW.value to "manual"
                )
            )
        }
    }

    fun updateAvailability(
            request: UpdateProfileAvailabilityRequest,
        notifyUpdated: Boolean = true
    ) {
        // The link is taken from the session profile before launching, so it reflects whichever
        // profile was last applied.
        val link = appSessionManager.profile.getLinkUpdateProfileAvailability()
        viewModelScope.launch(dispatcher) {
            val stateData = profileRepository.updateAvailability(link, request)
            if (stateData.isSuccessStatus) {
                // loadCurrentProfile starts its own coroutine and returns at once. The
                // availability from this response is therefore applied now and applied again when
                // the fresh profile arrives, which also reloads visibility details.
                loadCurrentProfile()
                applyAvailability(stateData.data!!)
                if (notifyUpdated) {
                    availabilityUpdated.value = request.availableNow
                }
            } else {
                failure.value = Failure(stateData)
            }
        }
    }

    fun confirmAvailability() {
        val linkConfirmProfileAvailability = appSessionManager.profile.getLinkConfirmProfileAvailability()
        viewModelScope.launch(dispatcher) {
            // Confirmation is a getAvailability call on the confirm link, and its response is
            // handled exactly like an update response.
            val stateData = profileRepository.getAvailability(linkConfirmProfileAvailability)
            if (stateData.isSuccessStatus) {
                loadCurrentProfile()
                applyAvailability(stateData.data!!)
                availabilityUpdated.value = true
            } else {
                failure.value = Failure(stateData)
            }
        }
    }

    /**
     * This is rebuilt on every read: six frequencies in a fixed order, with selected set to the
     * last applied type, or null before any availability is applied.
     */
    val frequencyState: AvailabilityFrequencyViewState
        get() {
            val frequencies: MutableList<AvailabilityType> = ArrayList()
            frequencies.add(AvailabilityType.FULL_TIME)
            frequencies.add(AvailabilityType.EVENINGS_AND_WEEKENDS)
            frequencies.add(AvailabilityType.FOUR_DAYS_PER_WEEK)
            frequencies.add(AvailabilityType.THREE_DAYS_PER_WEEK)
            frequencies.add(AvailabilityType.TWO_DAYS_PER_WEEK)
            frequencies.add(AvailabilityType.ONE_DAY_PER_WEEK)
            return AvailabilityFrequencyViewState(frequencies, availabilityType)
        }

    fun loadAppVersion() {
        viewModelScope.launch(dispatcher) {
            val stateData = appVersionRepository.getLastVersion(appSessionManager.appVersionCode)
            // The LiveData is only ever raised to true here; a failed call or a response without
            // an upgrade leaves it unchanged. The UPGRADE link is required once an upgrade is
            // reported.
            if (stateData.isSuccessStatus && stateData.data!!.upgradeAvailable) {
                upgradeUrl = (stateData.data as LastVersionResource).links.get(ResourceLinks.UPGRADE)!!.href
                upgradeAvailable.value = true
            }
        }
    }

    fun loadCurrentProfile() {
        Timber.i("Load freelancer profile in order to load availability")
        viewModelScope.launch(dispatcher) {
            // The profile fetch takes no link, so it is the one call that does not depend on the
            // session profile being set.
            val stateData = profileRepository.getProfile()
            if (stateData.isSuccessStatus) {
                applyProfile(stateData.data!!)
            } else {
                failure.value = Failure(stateData)
            }
        }
    }

    /**
     * The profile argument supplies the available and visible flags, while the request link comes
     * from the session profile; when called from applyProfile, both are the same profile.
     */
    private fun loadVisibilityDetails(profile: Profile) {
        val link = appSessionManager.profile.getLinkProfileVisibilityDetails()
        viewModelScope.launch(dispatcher) {
            val stateData = profileRepository.getVisibilityDetails(link)
            if (stateData.isSuccessStatus) {
                applyVisibilityDetails(profile, stateData.data!!)
            } else {
                failure.value = Failure(stateData)
            }
        }
    }

    data class AvailabilityViewState(val availability: ProfileAvailability, val showButtonReconfirmForSevenDays: Boolean, val showActionsMakeAvailable: Boolean, val showActionsMakeUnavailable: Boolean)
    /**
     * Built positionally in applyVisibilityDetails, so the field order here must stay in step with
     * the argument order there.
     */
    data class VisibilityViewState(val showLayoutWarningNoVisibility: Boolean, val showModifyPhotoButton: Boolean, val showCompleteDescriptionButton: Boolean, val showDailyRateButton: Boolean, val showCompleteSkillsButton: Boolean, val showAnswerMessagesButton: Boolean)
    data class AvailabilityFrequencyViewState(val elements: List<AvailabilityType>, val selected: AvailabilityType?)
}
