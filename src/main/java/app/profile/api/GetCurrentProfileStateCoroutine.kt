/*
 * Logs a debug line, then calls getProfile on the repository's userApi with the link's href and
 * returns the resulting Profile unchanged.
 */
package app.profile.api

import com.calvomex.api.models.Profile
import com.calvomex.api.models.ResourceLink

import timber.log.Timber

/**
 * Fetches the current profile from the web service.
 */
class GetCurrentProfileStateCoroutine(private val repo: FreelancerProfileRepositoryImpl, private val link: ResourceLink) {
  suspend operator fun invoke(): Profile {
    Timber.d("[Profiles/me] Call ws")
    val response = repo.userApi.getProfile(link.href)

    return response
  }
}
