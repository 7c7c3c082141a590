package app.profile.api

import com.calvomex.api.models.ExperienceRequest
import com.calvomex.api.models.ResourceLink

import retrofit2.Response

/**
 * Creating or update an experience
 *
 * Is it a creation or update?
 * > If the [ExperienceRequest.id] is null, it is a creation
 * > Otherwise it's an update
 */
class CreateOrUpdateExperienceCoroutine(private val request: ExperienceRequest, private val repo: FreelancerProfileRepositoryImpl, private val link: ResourceLink) {
  /**
   * with(request) lets id refer to request.id; both branches send to the same href.
   */
  suspend operator fun invoke(): Response<Unit> = with(request) {
    // A null id creates a new experience; any other id updates that experience.
    if (id == null) repo.userApi.createExperience(link.href, request)
    else repo.userApi.updateExperience(link.href, request)
  }
}
