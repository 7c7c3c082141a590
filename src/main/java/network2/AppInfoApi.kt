/*
 * Retrofit endpoints for app-level information: a root resource, a version check, reading and
 * accepting terms, and resolving deep links. Apart from getResource, each call takes its full
 * target address through @Url.
 */
package network2

import com.calvomex.api.models.DeepLinkResolution
import com.calvomex.api.models.DeepLinkResolutionRequest
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.LastTermsResource
import com.calvomex.api.models.LastVersionRequest
import com.calvomex.api.models.LastVersionResource
import com.calvomex.api.models.Resource
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface AppInfoApi {
    /**
     * The leading slash makes Retrofit resolve against the host root, so any path prefix in the
     * base URL is dropped.
     */
    @GET("/")
    suspend fun getResource(): Resource

    @POST
    suspend fun checkLastVersion(
        @Url url: String,
        @Body request: LastVersionRequest,
    ): LastVersionResource

    @POST
    suspend fun acceptLastTerms(@Url url: String): EmptyResource

    @POST
    suspend fun resolveDeepLink(
        @Url url: String,
        @Body request: DeepLinkResolutionRequest,
    ): DeepLinkResolution

    @GET
    suspend fun getLastTerms(@Url url: String): LastTermsResource
}
