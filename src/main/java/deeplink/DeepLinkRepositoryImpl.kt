/*
 * Resolves a deep link by sending it to the resolution endpoint taken from the current session's
 * resource links. fetchDataApi runs the call on the IO dispatcher.
 */
package deeplink

import network2.AppInfoApi
import com.calvomex.api.models.DeepLinkResolution
import com.calvomex.api.models.DeepLinkResolutionRequest
import com.calvomex.app.core.data.models.extensions.common.linkDeepLinkResolution
import kotlinx.coroutines.Dispatchers
import app.network.api.fetchDataApi
import session.AppSessionManager
import app.state.StateData

class DeepLinkRepositoryImpl(
    val appSessionManager: AppSessionManager,
    val resourceApi: AppInfoApi,
) : DeepLinkRepository {
    /**
     * The url argument goes into the request body, not the address. The endpoint href is read from
     * the session on every call.
     */
    override suspend fun resolveDeepLinkUrl(url: String): StateData<DeepLinkResolution> =
        fetchDataApi(Dispatchers.IO) {
            resourceApi.resolveDeepLink(
                url = appSessionManager.resource.linkDeepLinkResolution.href,
                request = DeepLinkResolutionRequest(deepLink = url)
            )
        }
}
