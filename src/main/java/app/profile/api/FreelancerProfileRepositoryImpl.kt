/*
 * Serves each operation of the app's ProfileApi interface by turning a link and request into one
 * call on the generated ProfileApi or FileUploadApi client, wrapped in fetchDataApi so the result
 * comes back as StateData. Calls whose reply body is not needed go through toEmptyResource, so
 * callers learn only success or failure, while reads and updateAvailability return the typed
 * model. A few methods read their URL from AppSessionManager instead of a parameter, so the
 * session must hold its resource or user before they run. getProfile keeps the last profile result
 * in a CachedState shared by later calls, and getOwnProfile builds on it to copy a successful
 * profile into the session.
 */
package app.profile.api

import network2.FileUploadApi
import network2.ProfileApi
import app.network.api.fetchDataApi
import app.network.api.toEmptyResource
import app.state.CachedState
import app.state.StateData
import com.calvomex.api.models.CompanySuggestionsResource
import com.calvomex.api.models.DeleteAccountRequest
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.ExperienceOrderRequest
import com.calvomex.api.models.ExperienceRequest
import com.calvomex.api.models.FileUploadResponse
import com.calvomex.api.models.FreelancerCompanyResource
import com.calvomex.api.models.FreelancerMissingInformation
import com.calvomex.api.models.HostPreferencesRequest
import com.calvomex.api.models.LanguageAndLevelRequest
import com.calvomex.api.models.PriceStat
import com.calvomex.api.models.Profile
import com.calvomex.api.models.ProfileAchievements
import com.calvomex.api.models.ProfileAvailability
import com.calvomex.api.models.ProfileCreationRequest
import com.calvomex.api.models.ProfileExperiences
import com.calvomex.api.models.ProfileExpertisesResource
import com.calvomex.api.models.ProfileLanguagesResource
import com.calvomex.api.models.ProfileStatistics
import com.calvomex.api.models.ProfileVisibilityDetails
import com.calvomex.api.models.RecommendationRequest
import com.calvomex.api.models.RequestOrigin
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.SearchEngineIndexationRequest
import com.calvomex.api.models.SeniorityLevel
import com.calvomex.api.models.SuggestCompanyRequest
import com.calvomex.api.models.UpdatePhoneNumberRequest
import com.calvomex.api.models.UpdateProfileAvailabilityRequest
import com.calvomex.api.models.UpdateProfileDescriptionRequest
import com.calvomex.api.models.UpdateProfileFunctionalSkillsRequest
import com.calvomex.api.models.UpdateProfileGlobalSkillsRequest
import com.calvomex.api.models.UpdateProfileHeadlineRequest
import com.calvomex.api.models.UpdateProfileExperienceLevelRequest
import com.calvomex.api.models.ExperienceLevel
import com.calvomex.api.models.UpdateProfileIndustryExpertisesRequest
import com.calvomex.api.models.UpdateProfileLanguagesRequest
import com.calvomex.api.models.UpdateProfilePriceRequest
import com.calvomex.api.models.UpdateSeniorityRequest
import com.calvomex.app.core.data.models.extensions.common.linkCreateProfile
import com.calvomex.app.core.data.models.extensions.common.linkCurrentProfile
import com.calvomex.app.core.data.models.extensions.common.linkMissingInformationForPayment
import com.calvomex.app.core.data.models.extensions.user.linkAcknowledgeSourcingOpportunitiesOnboarding
import session.AppSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import okhttp3.MultipartBody
import timber.log.Timber

/**
 * Each call sends its request to the href of a hypermedia link, given by the caller or read from
 * the session, and runs on Dispatchers.IO through fetchDataApi. Every method except
 * uploadPhoto goes through ProfileApi.
 */
class FreelancerProfileRepositoryImpl(
    val userApi: ProfileApi,
    private val appSessionManager: AppSessionManager,
    private val filesApi: FileUploadApi,
) : app.profile.api.ProfileApi {
    /**
     * The recommendation is posted to the link's href, and the reply is reduced to an
     * EmptyResource state, so the caller sees only whether the post succeeded.
     */
    override suspend fun postRecommendation(
        link: ResourceLink,
        recommendationRequest: RecommendationRequest,
    ): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.createRecommendation(link.href, recommendationRequest)
        }.toEmptyResource()
    }

    /**
     * The server target comes only from the link's href. No session state is read, so the link
     * decides which profile's experiences are reordered.
     */
    override suspend fun updateExperienceOrder(
        link: ResourceLink,
        request: ExperienceOrderRequest
    ): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.reorderExperiences(link.href, request)
        }.toEmptyResource()
    }

    /**
     * The array is wrapped in UpdateProfileLanguagesRequest as it is, with no filtering or removal
     * of duplicates, so an empty array or a repeated language is still sent.
     */
    override suspend fun updateLanguages(
        link: ResourceLink,
        languagesAndLevels: Array<LanguageAndLevelRequest>,
    ): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.updateLanguages(link.href, UpdateProfileLanguagesRequest(languagesAndLevels))
        }.toEmptyResource()
    }

    /**
     * Takes no link. The URL is the href of the session user's preferences link read through
     * linkAcknowledgeSourcingOpportunitiesOnboarding, and it is read inside the fetchDataApi block
     * when the call runs.
     */
    override suspend fun clearProfile(): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            // The !! throws NullPointerException when the user preferences lack that link, so the
            // session user must be loaded before this is called.
            userApi.resetProfile(
                url = appSessionManager.user.preferences.linkAcknowledgeSourcingOpportunitiesOnboarding!!.href,
            )
        }.toEmptyResource()
    }

    /**
     * Sends reactivateProfile to the given link's href. The reply body is discarded by
     * toEmptyResource.
     */
    override suspend fun acknowledgeWaitingRoom(link: ResourceLink): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.reactivateProfile(link.href)
        }.toEmptyResource()
    }

    override suspend fun getLanguages(link: ResourceLink): StateData<ProfileLanguagesResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.getLanguages(link.href)
        }
    }

    /**
     * The target URL comes from the session resource's linkCreateProfile, so
     * AppSessionManager.resource has to be set before this runs.
     */
    override suspend fun createProfile(
        profileCreationRequest: ProfileCreationRequest,
    ): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.createProfile(appSessionManager.resource.linkCreateProfile.href, profileCreationRequest)
        }.toEmptyResource()
    }

    override suspend fun updateTitle(
        link: ResourceLink,
        headline: String,
    ): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.updateHeadline(url = link.href, request = UpdateProfileHeadlineRequest(headline))
        }.toEmptyResource()
    }

    override suspend fun updateHostPreferences(
        link: ResourceLink,
        preferredHost: String,
    ): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.updateHostPreferences(
                url = link.href,
                request = HostPreferencesRequest(preferredHost)
            )
        }.toEmptyResource()
    }

    /**
     * Calls userApi.deleteProfile on the link's href, so which item is removed depends entirely on
     * the link passed in.
     */
    override suspend fun deleteExperience(link: ResourceLink): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.deleteProfile(link.href)
        }.toEmptyResource()
    }

    override suspend fun updateFunctionalSkills(
        link: ResourceLink,
        request: UpdateProfileFunctionalSkillsRequest,
    ): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.updateFunctionalSkills(url = link.href, request = request)
        }.toEmptyResource()
    }

    override suspend fun getExperiences(link: ResourceLink): StateData<ProfileExperiences> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.getExperiences(link.href)
        }
    }

    override suspend fun getStatistics(link: ResourceLink): StateData<ProfileStatistics> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.getStatistics(link.href)
        }
    }

    override suspend fun updatePhoneNumber(
        link: ResourceLink,
        phoneNumber: String,
    ): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.updatePhoneNumber(link.href, UpdatePhoneNumberRequest(phoneNumber))
        }.toEmptyResource()
    }

    /**
     * Goes through filesApi, not ProfileApi. The multipart part is passed on untouched, and the
     * FileUploadResponse is returned instead of an empty resource.
     */
    override suspend fun uploadPhoto(
        link: ResourceLink,
        photo: MultipartBody.Part,
    ): StateData<FileUploadResponse> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            filesApi.uploadFile(link.href, photo)
        }
    }

    /**
     * The raw search text is wrapped in SuggestCompanyRequest with no trimming or length check, so
     * an empty query is still sent.
     */
    override suspend fun getCompanySuggestions(
        link: ResourceLink,
        searchQuery: String,
    ): StateData<CompanySuggestionsResource> {
        return fetchDataApi(
            dispatcher = Dispatchers.IO
        ) {
            userApi.suggestCompany(
                url = link.href,
                request = SuggestCompanyRequest(
                    query = searchQuery,
                )
            )
        }
    }

    /**
     * RequestOrigin is sent together with the description, so the server receives where the edit
     * came from along with the text.
     */
    override suspend fun updateDescription(
        link: ResourceLink,
        description: String,
        requestOrigin: RequestOrigin,
    ): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.updateDescription(
                url = link.href,
                request = UpdateProfileDescriptionRequest(
                    description = description,
                    requestOrigin = requestOrigin
                )
            )
        }.toEmptyResource()
    }

    /**
     * Builds a CreateOrUpdateExperienceCoroutine from experience, this and link, and invokes it at
     * once inside the fetchDataApi block. Its return value is what toEmptyResource converts.
     */
    override suspend fun createExperience(
        link: ResourceLink,
        experience: ExperienceRequest,
    ): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            CreateOrUpdateExperienceCoroutine(experience, this, link)()
        }.toEmptyResource()
    }

    /**
     * Validation posts confirmProfile to the link's href. resendEmailValidation below uses
     * submitProfile instead.
     */
    override suspend fun validateEmail(link: ResourceLink): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.confirmProfile(link.href)
        }.toEmptyResource()
    }

    /**
     * The URL comes from the session resource's linkMissingInformationForPayment, so the session
     * resource must be set before this is called.
     */
    override suspend fun getMissingInformation(): StateData<FreelancerMissingInformation> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.getMissingInformation(
                appSessionManager.resource.linkMissingInformationForPayment.href
            )
        }
    }

    override suspend fun resendEmailValidation(link: ResourceLink): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.submitProfile(link.href)
        }.toEmptyResource()
    }

    override suspend fun getPriceStat(link: ResourceLink): StateData<PriceStat> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.getPriceStat(link.href)
        }
    }

    override suspend fun getAchievements(link: ResourceLink): StateData<ProfileAchievements> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.getAchievements(link.href)
        }
    }

    override suspend fun updateExperienceLevel(
        link: ResourceLink,
        experienceLevel: ExperienceLevel,
    ): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.updateExperienceLevel(link.href, UpdateProfileExperienceLevelRequest(experienceLevel))
        }.toEmptyResource()
    }

    override suspend fun updateSeniorityLevel(
        link: ResourceLink,
        seniorityLevel: SeniorityLevel,
    ): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.updateSeniority(link.href, UpdateSeniorityRequest(seniorityLevel))
        }.toEmptyResource()
    }

    override suspend fun getFreelancerCompany(
        link: ResourceLink,
    ): StateData<FreelancerCompanyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.getCompany(link.href)
        }
    }

    override suspend fun updateGlobalSkills(
        link: ResourceLink,
        request: UpdateProfileGlobalSkillsRequest
    ): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.updateGlobalSkills(link.href, request)
        }.toEmptyResource()
    }

    /**
     * Unlike the other updates, this keeps the server's ProfileAvailability reply, so callers can
     * refresh their state from the response.
     */
    override suspend fun updateAvailability(
        link: ResourceLink,
        request: UpdateProfileAvailabilityRequest
    ): StateData<ProfileAvailability> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.updateAvailability(link.href, request)
        }
    }

    override suspend fun getExpertises(link: ResourceLink): StateData<ProfileExpertisesResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.getExpertises(link.href)
        }
    }

    /**
     * rate and isDailyRate go positionally into UpdateProfilePriceRequest, so their order must
     * match its constructor. For example, updateRate(link, 500, true) sends 500 with the daily
     * flag set.
     */
    override suspend fun updateRate(
        link: ResourceLink,
        rate: Int,
        isDailyRate: Boolean
    ): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.updatePrice(link.href, UpdateProfilePriceRequest(rate, isDailyRate))
        }.toEmptyResource()
    }

    /**
     * Signing the charter is sent as activateProfile on the link's href.
     */
    override suspend fun signCharter(link: ResourceLink): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.activateProfile(link.href)
        }.toEmptyResource()
    }

    override suspend fun deleteAccount(
        link: ResourceLink,
        request: DeleteAccountRequest
    ): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            // replace removes every slash from the href before the call. For example, "/account/7"
            // becomes "account7", so the client receives a path with no separators.
            userApi.deleteAccount(link.href.replace("/", ""), request)
        }.toEmptyResource()
    }

    /**
     * visible is sent as a SearchEngineIndexationRequest, so visibility here means whether the
     * profile is indexed by search engines.
     */
    override suspend fun setProfileVisible(
        link: ResourceLink,
        visible: Boolean
    ): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.updateSearchEngineIndexation(link.href, SearchEngineIndexationRequest(visible))
        }.toEmptyResource()
    }

    /**
     * This is lateinit, so it is read only after the isInitialized check in getProfile. The
     * first call therefore always fetches.
     */
    private lateinit var profileMeCached: CachedState<Profile>
    /**
     * Set while getProfile runs and checked at its start to notice a load already in progress. It
     * is a plain var with no lock or volatile.
     */
    private var profileLoading: Boolean = false
    override suspend fun getProfile(): StateData<Profile> {
        // The current profile link is read from the session before any yielding, so the fetch uses
        // the link as it stood when the call began.
        val profileId = appSessionManager.resource.linkCurrentProfile
        // The yield lets other coroutines run once and then returns. Execution continues whether
        // or not the other load has finished, so this reorders work but does not wait for it.
        if (profileLoading) {
            withContext(context = Dispatchers.IO) {
                // another load of the profile is already running
                yield()
            }
        }
        profileLoading = true

        // The isInitialized check must come first, because reading an unset lateinit throws. When
        // the cache is fresh, no network call is made and the stored StateData is returned.
        if (::profileMeCached.isInitialized && profileMeCached.isFresh()) {
            Timber.d("[Profiles/me] Version cached")
        } else {
            val profileStateDate = fetchDataApi(dispatcher = Dispatchers.IO) {
                userApi.getProfile(profileId.href)
            }

            // The result is cached whatever its status, so a failed fetch is also returned by
            // later calls until isFresh returns false.
            profileMeCached = CachedState(profileStateDate)
        }
        // Cleared before returning so the next caller does not yield.
        profileLoading = false
        return profileMeCached.stateData
    }

    override suspend fun updateIndustryExpertises(
        link: ResourceLink,
        request: UpdateProfileIndustryExpertisesRequest
    ): StateData<EmptyResource> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.updateIndustryExpertises(link.href, request)
        }.toEmptyResource()
    }

    override suspend fun getVisibilityDetails(link: ResourceLink): StateData<ProfileVisibilityDetails> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.getVisibilityDetails(link.href)
        }
    }

    /**
     * Delegates to getProfile, so it shares the same cache. It stores the profile in the session
     * only on success, and a failure leaves the session profile unchanged.
     */
    override suspend fun getOwnProfile(): StateData<Profile> {
        return getProfile().also { profileStateData ->
            if (profileStateData.isSuccessStatus) {
                // The !! relies on a success status always carrying non-null data.
                appSessionManager.profile = profileStateData.data!!
            }
        }
    }

    /**
     * Read counterpart of updateAvailability, returning the same ProfileAvailability type from the
     * link's href.
     */
    override suspend fun getAvailability(
        link: ResourceLink
    ): StateData<ProfileAvailability> {
        return fetchDataApi(dispatcher = Dispatchers.IO) {
            userApi.getAvailability(link.href)
        }
    }
}
