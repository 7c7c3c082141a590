/*
 * Implements the repository by sending every request through ExternalLinksApi inside fetchDataApi
 * with Dispatchers.IO, which yields the StateData result. Each address comes from one of three
 * places: the caller's ResourceLink, the links of the resource held by AppSessionManager, or an
 * attachment's own links. Both ResourceLink overloads make the same getWebView call.
 */
package app.webview

import com.calvomex.api.models.AttachmentResource
import com.calvomex.api.models.ExternalLinks
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.WebView
import com.calvomex.app.core.data.models.extensions.common.get
import com.calvomex.app.core.data.models.extensions.common.linkExternalLinks
import app.network.api.fetchDataApi
import app.state.StateData
import session.AppSessionManager
import network2.ExternalLinksApi
import kotlinx.coroutines.Dispatchers

class WebviewRepositoryImpl(
    private val webviewApi: ExternalLinksApi,
    private val appSessionManager: AppSessionManager,
) : WebviewRepository {

    override suspend fun getWebview(link: ResourceLink): StateData<WebView> = fetchDataApi(Dispatchers.IO) {
        webviewApi.getWebView(link.href)
    }

    override suspend fun getWebview(links: ResourceLinks): StateData<WebView> {
        // The link is resolved from the session before the request starts
        val href = appSessionManager.resource.links[links].href
        return fetchDataApi(Dispatchers.IO) {
            webviewApi.getWebView(href)
        }
    }

    override suspend fun getWebviewFileFromAttachment(link: ResourceLink): StateData<WebView> = fetchDataApi(Dispatchers.IO) {
        webviewApi.getWebView(link.href)
    }

    /**
     * Unlike getWebview(links), this reads the session's external links address inside the block
     * passed to fetchDataApi, not before it.
     */
    override suspend fun getExternalLinks(): StateData<ExternalLinks> = fetchDataApi(Dispatchers.IO) {
        webviewApi.getExternalLinks(appSessionManager.resource.linkExternalLinks.href)
    }

    /**
     * Only the attachment's DOWNLOAD_ATTACHMENT_WEBVIEW link is used; the session is never
     * consulted, and the lookup runs before fetchDataApi is called.
     */
    override suspend fun getWebviewFileFromAttachment(resource: AttachmentResource): StateData<WebView> {
        val href = resource.links[ResourceLinks.DOWNLOAD_ATTACHMENT_WEBVIEW].href
        return fetchDataApi(Dispatchers.IO) {
            webviewApi.getWebView(href)
        }
    }

}
