/*
 * Retrofit endpoints for a freelancer profile and account: reading profile sections, statistics
 * and user data, updating single fields, managing experiences, and creating, submitting,
 * activating, resetting, deleting or reactivating a profile. Most writes return Response<Unit>, so
 * an error status reaches the caller as a value. Methods that return a model throw HttpException
 * on a non-2xx status. Every method except deleteAccount takes the full address through @Url;
 * deleteAccount fills a path template instead.
 */
package network2

import com.calvomex.api.models.CompanySuggestionsResource
import com.calvomex.api.models.DeleteAccountRequest
import com.calvomex.api.models.ExperienceOrderRequest
import com.calvomex.api.models.ExperienceRequest
import com.calvomex.api.models.FreelancerCompanyResource
import com.calvomex.api.models.FreelancerMissingInformation
import com.calvomex.api.models.HostPreferencesRequest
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
import com.calvomex.api.models.SearchEngineIndexationRequest
import com.calvomex.api.models.SuggestCompanyRequest
import com.calvomex.api.models.UpdatePhoneNumberRequest
import com.calvomex.api.models.UpdateProfileAvailabilityRequest
import com.calvomex.api.models.UpdateProfileDescriptionRequest
import com.calvomex.api.models.UpdateProfileFunctionalSkillsRequest
import com.calvomex.api.models.UpdateProfileGlobalSkillsRequest
import com.calvomex.api.models.UpdateProfileHeadlineRequest
import com.calvomex.api.models.UpdateProfileExperienceLevelRequest
import com.calvomex.api.models.UpdateProfileIndustryExpertisesRequest
import com.calvomex.api.models.UpdateProfileLanguagesRequest
import com.calvomex.api.models.UpdateProfilePriceRequest
import com.calvomex.api.models.UpdateSeniorityRequest
import com.calvomex.api.models.User
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

interface ProfileApi {
    /**
     * As with the other Response<Unit> writes here, only the status carries meaning and the body
     * is discarded.
     */
    @PUT
    suspend fun updateSearchEngineIndexation(
        @Url url: String,
        @Body request: SearchEngineIndexationRequest,
    ): Response<Unit>

    @PUT
    suspend fun updateIndustryExpertises(
        @Url url: String,
        @Body request: UpdateProfileIndustryExpertisesRequest,
    ): Response<Unit>

    @POST
    suspend fun submitProfile(@Url url: String): Response<Unit>

    @POST
    suspend fun createRecommendation(
        @Url url: String,
        @Body request: RecommendationRequest,
    ): Response<Unit>

    /**
     * The whole new order goes in one request rather than one call per experience.
     */
    @PUT
    suspend fun reorderExperiences(
        @Url url: String,
        @Body request: ExperienceOrderRequest,
    ): Response<Unit>

    /**
     * Unlike the other field updates, this one is a POST that returns the resulting
     * ProfileAvailability, so it throws HttpException on a non-2xx status.
     */
    @POST
    suspend fun updateAvailability(
        @Url url: String,
        @Body request: UpdateProfileAvailabilityRequest,
    ): ProfileAvailability

    @PUT
    suspend fun updateHeadline(
        @Url url: String,
        @Body request: UpdateProfileHeadlineRequest,
    ): Response<Unit>

    @GET
    suspend fun getVisibilityDetails(@Url url: String): ProfileVisibilityDetails

    @POST
    suspend fun activateProfile(@Url url: String): Response<Unit>

    /**
     * It returns suggestion data rather than a status, so a failing call throws instead of
     * returning a Response.
     */
    @POST
    suspend fun suggestCompany(
        @Url url: String,
        @Body request: SuggestCompanyRequest,
    ): CompanySuggestionsResource

    /**
     * The POST body is empty, and because the return type is Response<Unit>, a refused reset shows
     * up only as a non-2xx code.
     */
    @POST
    suspend fun resetProfile(@Url url: String): Response<Unit>

    @PUT
    suspend fun updateFunctionalSkills(
        @Url url: String,
        @Body request: UpdateProfileFunctionalSkillsRequest,
    ): Response<Unit>

    @GET
    suspend fun getStatistics(@Url url: String): ProfileStatistics

    @PUT
    suspend fun updateGlobalSkills(
        @Url url: String,
        @Body request: UpdateProfileGlobalSkillsRequest,
    ): Response<Unit>

    @PUT
    suspend fun updateLanguages(
        @Url url: String,
        @Body request: UpdateProfileLanguagesRequest,
    ): Response<Unit>

    /**
     * It takes the same request type as createExperience; this one is a PUT, that one a POST, and
     * the address picks the experience.
     */
    @PUT
    suspend fun updateExperience(
        @Url url: String,
        @Body request: ExperienceRequest,
    ): Response<Unit>

    @GET
    suspend fun getAchievements(@Url url: String): ProfileAchievements

    @GET
    suspend fun getCompany(@Url url: String): FreelancerCompanyResource

    @POST
    suspend fun confirmProfile(@Url url: String): Response<Unit>

    @PUT
    suspend fun updateExperienceLevel(
        @Url url: String,
        @Body request: UpdateProfileExperienceLevelRequest,
    ): Response<Unit>

    @PUT
    suspend fun updateSeniority(
        @Url url: String,
        @Body request: UpdateSeniorityRequest,
    ): Response<Unit>

    @GET
    suspend fun getExperiences(@Url url: String): ProfileExperiences

    @GET
    suspend fun getUser(@Url url: String): User

    @PUT
    suspend fun updatePrice(
        @Url url: String,
        @Body request: UpdateProfilePriceRequest,
    ): Response<Unit>

    @POST
    suspend fun updateHostPreferences(
        @Url url: String,
        @Body request: HostPreferencesRequest,
    ): Response<Unit>

    /**
     * It returns the same model as ReferenceDataApi.getPriceStat, but through a GET with no body,
     * while that one posts a PriceStatRequest.
     */
    @GET
    suspend fun getPriceStat(@Url url: String): PriceStat

    /**
     * Sent as a POST with an empty body, even though it only returns ProfileAvailability.
     */
    @POST
    suspend fun getAvailability(@Url url: String): ProfileAvailability

    @POST
    suspend fun createExperience(
        @Url url: String,
        @Body request: ExperienceRequest,
    ): Response<Unit>

    @POST
    suspend fun createProfile(
        @Url url: String,
        @Body request: ProfileCreationRequest,
    ): Response<Unit>

    @GET
    suspend fun getProfile(@Url url: String): Profile

    @GET
    suspend fun getLanguages(@Url url: String): ProfileLanguagesResource

    @GET
    suspend fun getMissingInformation(@Url url: String): FreelancerMissingInformation

    /**
     * A plain DELETE with no body, in contrast to deleteAccount.
     */
    @DELETE
    suspend fun deleteProfile(@Url url: String): Response<Unit>

    @PUT
    suspend fun reactivateProfile(@Url url: String): Response<Unit>

    @HTTP(
        method = "DELETE",
        path = "{urlPath}",
        hasBody = true,
    )
    suspend fun deleteAccount(
        @Path("urlPath") urlPath: String,
        @Body request: DeleteAccountRequest,
    ): Response<Unit>

    @GET
    suspend fun getExpertises(@Url url: String): ProfileExpertisesResource

    @PUT
    suspend fun updateDescription(
        @Url url: String,
        @Body request: UpdateProfileDescriptionRequest,
    ): Response<Unit>

    @PUT
    suspend fun updatePhoneNumber(
        @Url url: String,
        @Body request: UpdatePhoneNumberRequest,
    ): Response<Unit>
}
