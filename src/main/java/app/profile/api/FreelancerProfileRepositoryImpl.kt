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
 * uploadProfilePhoto goes through ProfileApi.
 */
class FreelancerProfileRepositoryImpl(
    private val userApi: ProfileApi,
    private val appSessionManager: AppSessionManager,
    private val filesApi: FileUploadApi,
) : FreelancerProfileRepository {
    override suspend fun sendRecommendation(
        link: ResourceLink,
        recommendationRequest: RecommendationRequest,
    ): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.createRecommendation(link.href, recommendationRequest)
        }.toEmptyResource()
    }

    override suspend fun orderExperiences(
        link: ResourceLink,
        request: ExperienceOrderRequest
    ): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.reorderExperiences(link.href, request)
        }.toEmptyResource()
    }

    override suspend fun updateProfileLanguages(
        link: ResourceLink,
        languagesAndLevels: Array<LanguageAndLevelRequest>,
    ): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.updateLanguages(link.href, UpdateProfileLanguagesRequest(languagesAndLevels))
        }.toEmptyResource()
    }

    /**
     * The target URL comes from the signed-in user's preferences links rather than from a
     * parameter, so a user must be in the session before this is called.
     */
    override suspend fun acknowledgeSourcingOpportunitiesOnboarding(): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.resetProfile(
                link = appSessionManager.user.preferences.linkAcknowledgeSourcingOpportunitiesOnboarding.href,
            )
        }.toEmptyResource()
    }

    override suspend fun acknowledgeWaitingRoom(link: ResourceLink): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.reactivateProfile(link.href)
        }.toEmptyResource()
    }

    override suspend fun getProfileLanguages(link: ResourceLink): StateData<ProfileLanguagesResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.getLanguages(link.href)
        }
    }

    /**
     * The creation link is read from the session resource, so this works only once that resource
     * holds a create-profile link.
     */
    override suspend fun createProfile(
        profileCreationRequest: ProfileCreationRequest,
    ): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.createProfile(appSessionManager.resource.linkCreateProfile.href, profileCreationRequest)
        }.toEmptyResource()
    }

    override suspend fun updateHeadline(
        link: ResourceLink,
        headline: String,
    ): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.updateHeadline(linkUrl = link.href, headlineRequest = UpdateProfileHeadlineRequest(headline))
        }.toEmptyResource()
    }

    override suspend fun updatePreferredHost(
        link: ResourceLink,
        preferredHost: String,
    ): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.updateHostPreferences(
                linkUrl = link.href,
                hostPreferences = HostPreferencesRequest(preferredHost)
            )
        }.toEmptyResource()
    }

    override suspend fun deleteProfileExperience(link: ResourceLink): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.deleteProfile(link.href)
        }.toEmptyResource()
    }

    override suspend fun updateFunctionalSkills(
        link: ResourceLink,
        request: UpdateProfileFunctionalSkillsRequest,
    ): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.updateFunctionalSkills(linkUrl = link.href, request = request)
        }.toEmptyResource()
    }

    override suspend fun getExperiences(link: ResourceLink): StateData<ProfileExperiences> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.getExperiences(link.href)
        }
    }

    override suspend fun getProfileStatistics(link: ResourceLink): StateData<ProfileStatistics> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.getStatistics(link.href)
        }
    }

    override suspend fun updatePhoneNumber(
        link: ResourceLink,
        phoneNumber: String,
    ): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.updatePhoneNumber(link.href, UpdatePhoneNumberRequest(phoneNumber))
        }.toEmptyResource()
    }

    /**
     * This is the only call that uses FileUploadApi. The photo part is sent unchanged, and the
     * upload response is returned rather than mapped to EmptyResource.
     */
    override suspend fun uploadProfilePhoto(
        link: ResourceLink,
        photo: MultipartBody.Part,
    ): StateData<FileUploadResponse> {
        return fetchDataApi(context = Dispatchers.IO) {
            filesApi.uploadFile(link.href, photo)
        }
    }

    override suspend fun getSuggestedCompanies(
        link: ResourceLink,
        searchQuery: String,
    ): StateData<CompanySuggestionsResource> {
        return fetchDataApi(
            context = Dispatchers.IO
        ) {
            userApi.suggestCompany(
                href = link.href,
                request = SuggestCompanyRequest(
                    query = searchQuery,
                )
            )
        }
    }

    override suspend fun updateProfileDescription(
        link: ResourceLink,
        description: String,
        requestOrigin: RequestOrigin,
    ): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.updateDescription(
                href = link.href,
                request = UpdateProfileDescriptionRequest(
                    description = description,
                    requestOrigin = requestOrigin
                )
            )
        }.toEmptyResource()
    }

    override suspend fun createOrUpdateProfileExperience(
        link: ResourceLink,
        experience: ExperienceRequest,
    ): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.createOrUpdateExperience(link.href, experience)
        }.toEmptyResource()
    }

    override suspend fun validateEmail(link: ResourceLink): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.confirmProfile(link.href)
        }.toEmptyResource()
    }

    /**
     * As with createProfile, the link comes from the session resource instead of the caller.
     */
    override suspend fun getMissingInformationPayment(): StateData<FreelancerMissingInformation> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.getMissingInformation(
                appSessionManager.resource.linkMissingInformationForPayment.href
            )
        }
    }

    override suspend fun resendEmailValidation(link: ResourceLink): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.submitProfile(link.href)
        }.toEmptyResource()
    }

    override suspend fun getProfileStatPrices(link: ResourceLink): StateData<PriceStat> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.getPriceStat(link.href)
        }
    }

    override suspend fun getProfileAchievements(link: ResourceLink): StateData<ProfileAchievements> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.getAchievements(link.href)
        }
    }

    override suspend fun updateSeniority(
        link: ResourceLink,
        seniorityLevel: SeniorityLevel,
    ): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.updateSeniority(link.href, UpdateSeniorityRequest(seniorityLevel))
        }.toEmptyResource()
    }

    override suspend fun getFreelancerCompany(
        link: ResourceLink,
    ): StateData<FreelancerCompanyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.getCompany(link.href)
        }
    }

    override suspend fun updateGlobalSkills(
        link: ResourceLink,
        request: UpdateProfileGlobalSkillsRequest
    ): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.updateGlobalSkills(link.href, request)
        }.toEmptyResource()
    }

    /**
     * Unlike most updates here, the server's availability response is returned so the caller can
     * show the new state without another request.
     */
    override suspend fun updateAvailability(
        link: ResourceLink,
        request: UpdateProfileAvailabilityRequest
    ): StateData<ProfileAvailability> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.updateAvailability(link.href, request)
        }
    }

    override suspend fun getExpertises(link: ResourceLink): StateData<ProfileExpertisesResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.getExpertises(link.href)
        }
    }

    /**
     * The flag tells the server whether rate is a daily amount. The value is sent as given, with
     * no check for range or sign.
     */
    override suspend fun updateDailyRate(
        link: ResourceLink,
        rate: Int,
        isDailyRate: Boolean
    ): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.updatePrice(link.href, UpdateProfilePriceRequest(rate, isDailyRate))
        }.toEmptyResource()
    }

    override suspend fun signCharter(link: ResourceLink): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.activateProfile(link.href)
        }.toEmptyResource()
    }

    override suspend fun deleteAccount(
        link: ResourceLink,
        request: DeleteAccountRequest
    ): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            // Every slash in the href is removed, not only a leading one. For example, "/a/b"
            // becomes "ab".
            userApi.deleteAccount(link.href.replace("/", ""), request)
        }.toEmptyResource()
    }

    override suspend fun updateSearchEnginesIndexation(
        link: ResourceLink,
        visible: Boolean
    ): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.updateSearchEngineIndexation(link.href, SearchEngineIndexationRequest(visible))
        }.toEmptyResource()
    }

    /**
     * This is lateinit, so it is read only after the isInitialized check in getCurrentProfile. The
     * first call therefore always fetches.
     */
    private lateinit var profileMeCached: CachedState<Profile>
    /**
     * This flag is set before the cache check or fetch and cleared once the cache holds a result.
     */
    private var profileLoading: Boolean = false
    override suspend fun getCurrentProfile(): StateData<Profile> {
        // The profile link is resolved before any waiting, so a session change during the yield
        // does not change which profile is fetched.
        val profileId = appSessionManager.resource.linkCurrentProfile
        if (profileLoading) {
            // When another load is flagged, this gives way once on the IO dispatcher and then
            // continues.
            withContext(context = Dispatchers.IO) {
                // another load of the profile is already running
                yield()
            }
        }
        profileLoading = true

        // A fresh cached profile is reused and no request is made. Freshness is decided by
        // CachedState.
        if (::profileMeCached.isInitialized && profileMeCached.isFresh()) {
            Timber.d("[Profiles/me] Version cached")
        } else {
            val profileStateDate = fetchDataApi(context = Dispatchers.IO) {
                userApi.getProfile(profileId.href)
            }

            // The fetched result is cached whatever its status. Whether a failed result counts as
            // fresh depends on CachedState.
            profileMeCached = CachedState(profileStateDate)
        }
        profileLoading = false
        // Both paths return through the cache, so the caller always gets the StateData held by
        // profileMeCached.
        return profileMeCached.getStateData()
    }

    override suspend fun updateIndustryExpertises(
        link: ResourceLink,
        request: UpdateProfileIndustryExpertisesRequest
    ): StateData<EmptyResource> {
        return fetchDataApi(context = Dispatchers.IO) {
            userApi.updateIndustryExpertises(link.href, request)
        }.toEmptyResource()
    }

    override suspend fun getProfileVisibilityDetails(link: ResourceLink): StateData<ProfileVisibilityDetails> {
        return fetchDataApi(context =  Dispatchers.IO) {
            userApi.getVisibilityDetails(link.href)
        }
    }

    override suspend fun getCurrentProfileAndSaveInSession(): StateData<Profile> {
        // Cached results go through here too, so the session may be set again from a profile that
        // was not refetched.
        return getCurrentProfile().also { profileStateData ->
            if (profileStateData.isSuccessStatus()) {
                appSessionManager.profile = profileStateData.getData()
            }
        }
    }

    override suspend fun confirmAvailability(
        link: ResourceLink
    ): StateData<ProfileAvailability> {
        // This sends no request body. It returns the availability from the given link so the
        // caller can use the server's current value.
        return fetchDataApi(context =  Dispatchers.IO) {
            userApi.getAvailability(link.href)
        }
    }
}
