/*
 * Implements the repository by reading link hrefs from the session's resource and passing them to
 * AppInfoApi, with each call run through fetchDataApi on Dispatchers.IO.
 */
package app.appversion.repository

import app.network.api.fetchDataApi
import app.state.StateData
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.LastTermsResource
import com.calvomex.api.models.LastVersionRequest
import com.calvomex.api.models.LastVersionResource
import com.calvomex.app.core.data.models.extensions.common.linkLastTerms
import com.calvomex.app.core.data.models.extensions.common.linkLastVersion
import session.AppSessionManager
import network2.AppInfoApi
import kotlinx.coroutines.Dispatchers

class AppVersionRepositoryImpl(
    private val appSessionManager: AppSessionManager,
    private val resourceApi: AppInfoApi,
) : AppVersionRepository {

    override suspend fun getLastTerms(): StateData<LastTermsResource> {
        return fetchDataApi(Dispatchers.IO) {
            // The URL is read inside the block, so it reflects the session resource at the time of
            // the call.
            val getLastTermsUrl = appSessionManager.resource.linkLastTerms.href
            resourceApi.getLastTerms(getLastTermsUrl)
        }
    }

    override suspend fun acceptLastTerms(): StateData<EmptyResource> {
        return fetchDataApi(Dispatchers.IO) {
            // Accepting uses the same last-terms href as fetching; only the AppInfoApi method
            // differs.
            val acceptLastTermsUrl = appSessionManager.resource.linkLastTerms.href
            resourceApi.acceptLastTerms(acceptLastTermsUrl)
        }
    }

    override suspend fun getLastVersion(currentVersionCode: Int): StateData<LastVersionResource> {
        return fetchDataApi(Dispatchers.IO) {
            val lastVersionUrl = appSessionManager.resource.linkLastVersion.href
            // The platform is always ANDROID, and currentVersionCode is sent unchanged, so 42 goes
            // into the request as 42.
            resourceApi.checkLastVersion(lastVersionUrl, LastVersionRequest(LastVersionRequest.Platform.ANDROID, currentVersionCode))
        }
    }
}
