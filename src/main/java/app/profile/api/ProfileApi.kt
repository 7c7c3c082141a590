/*
 * Declares the profile operations as suspend functions, so callers must invoke them from a
 * coroutine. Each returns a StateData wrapping either a typed resource or EmptyResource, and the
 * caller inspects that wrapper for the outcome. Most operations take a ResourceLink naming the
 * target resource. A few take no link at all: fetching the profile or the missing information, and
 * creating or clearing a profile.
 */
package app.profile.api

import app.state.StateData

import com.calvomex.api.models.CompanySuggestionsResource
import com.calvomex.api.models.DeleteAccountRequest
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.ExperienceOrderRequest
import com.calvomex.api.models.ExperienceRequest
import com.calvomex.api.models.FileUploadResponse
import com.calvomex.api.models.FreelancerCompanyResource
import com.calvomex.api.models.FreelancerMissingInformation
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
import com.calvomex.api.models.SeniorityLevel
import com.calvomex.api.models.ExperienceLevel
import com.calvomex.api.models.UpdateProfileAvailabilityRequest
import com.calvomex.api.models.UpdateProfileFunctionalSkillsRequest
import com.calvomex.api.models.UpdateProfileGlobalSkillsRequest
import com.calvomex.api.models.UpdateProfileIndustryExpertisesRequest

import okhttp3.MultipartBody

/**
 * Only the signatures are fixed here; how links are resolved and how failures become StateData is
 * left to each implementation.
 */
interface ProfileApi {

  // region Profile

  /**
   * Mark profile as visible or hidden by clients
   */
  suspend fun setProfileVisible(linkToPublish: ResourceLink, isVisisble: Boolean): StateData<EmptyResource>

  /**
   * Takes no link, unlike the link-based getters below; getOwnProfile has the same signature and
   * result type.
   */
  suspend fun getProfile(): StateData<Profile>

  // endregion

  // region Languages

  suspend fun getLanguages(languageLink: ResourceLink): StateData<ProfileLanguagesResource>

  /**
   * The body is an array of language-and-level entries, so a single call sends every entry given.
   */
  suspend fun updateLanguages(url: ResourceLink, body: Array<LanguageAndLevelRequest>): StateData<EmptyResource>

  // endregion

  suspend fun deleteExperience(url: ResourceLink): StateData<EmptyResource>

  suspend fun getExpertises(link: ResourceLink): StateData<ProfileExpertisesResource>

  suspend fun updateFunctionalSkills(url: ResourceLink, body: UpdateProfileFunctionalSkillsRequest): StateData<EmptyResource>

  suspend fun getExperiences(url: ResourceLink): StateData<ProfileExperiences>

  suspend fun postRecommendation(url: ResourceLink, body: RecommendationRequest): StateData<EmptyResource>

  suspend fun getStatistics(url: ResourceLink): StateData<ProfileStatistics>

  /**
   * The phone number, title and description updates send the new value as a bare String body.
   */
  suspend fun updatePhoneNumber(url: ResourceLink, body: String): StateData<EmptyResource>

  /**
   * The caller builds the multipart part for the photo, and the result is a FileUploadResponse
   * rather than EmptyResource.
   */
  suspend fun uploadPhoto(url: ResourceLink, photoPart: MultipartBody.Part): StateData<FileUploadResponse>

  /**
   * Takes a free-text query alongside the link and returns company suggestions for it.
   */
  suspend fun getCompanySuggestions(url: ResourceLink, query: String): StateData<CompanySuggestionsResource>

  /**
   * The origin of the request is passed along with the description.
   */
  suspend fun updateDescription(link: ResourceLink, description: String, origin: RequestOrigin): StateData<EmptyResource>

  suspend fun createExperience(url: ResourceLink, body: ExperienceRequest): StateData<EmptyResource>

  suspend fun updateExperienceOrder(url: ResourceLink, body: ExperienceOrderRequest): StateData<EmptyResource>

  suspend fun validateEmail(link: ResourceLink): StateData<EmptyResource>

  suspend fun getMissingInformation(): StateData<FreelancerMissingInformation>

  /**
   * validateEmail and resendEmailValidation each need only the link, with no request body.
   */
  suspend fun resendEmailValidation(link: ResourceLink): StateData<EmptyResource>

  suspend fun getPriceStat(url: ResourceLink): StateData<PriceStat>

  suspend fun getAchievements(url: ResourceLink): StateData<ProfileAchievements>

  suspend fun updateSeniorityLevel(url: ResourceLink, body: SeniorityLevel): StateData<EmptyResource>

  suspend fun updateExperienceLevel(url: ResourceLink, body: ExperienceLevel): StateData<EmptyResource>

  suspend fun updateGlobalSkills(url: ResourceLink, body: UpdateProfileGlobalSkillsRequest): StateData<EmptyResource>

  /**
   * Takes rate as an Int together with a Boolean named value, and no request object.
   */
  suspend fun updateRate(url: ResourceLink, rate: Int, value: Boolean): StateData<EmptyResource>

  suspend fun signCharter(url: ResourceLink): StateData<EmptyResource>

  suspend fun deleteAccount(url: ResourceLink, body: DeleteAccountRequest): StateData<EmptyResource>

  suspend fun getAvailability(url: ResourceLink): StateData<ProfileAvailability>

  /**
   * Unlike the other updates, this one returns the resulting ProfileAvailability instead of
   * EmptyResource.
   */
  suspend fun updateAvailability(url: ResourceLink, body: UpdateProfileAvailabilityRequest): StateData<ProfileAvailability>

  suspend fun updateTitle(url: ResourceLink, body: String): StateData<EmptyResource>

  suspend fun getOwnProfile(): StateData<Profile>

  suspend fun getFreelancerCompany(url: ResourceLink): StateData<FreelancerCompanyResource>

  suspend fun createProfile(body: ProfileCreationRequest): StateData<EmptyResource>

  /**
   * Needs neither a link nor a body; createProfile likewise takes no link, only its request.
   */
  suspend fun clearProfile(): StateData<EmptyResource>

  suspend fun updateIndustryExpertises(url: ResourceLink, body: UpdateProfileIndustryExpertisesRequest): StateData<EmptyResource>

  suspend fun getVisibilityDetails(url: ResourceLink): StateData<ProfileVisibilityDetails>

  /**
   * Like the title and phone number updates, the preferences go as a bare String body.
   */
  suspend fun updateHostPreferences(url: ResourceLink, body: String): StateData<EmptyResource>

  /**
   * Needs only the link, with no body.
   */
  suspend fun acknowledgeWaitingRoom(url: ResourceLink): StateData<EmptyResource>
}
