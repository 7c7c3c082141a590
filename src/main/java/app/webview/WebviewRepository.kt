/*
 * Declares suspending calls that load web view content and the external links list, each returning
 * its result wrapped in StateData rather than as a bare value.
 */
package app.webview

import com.calvomex.api.models.AttachmentResource
import com.calvomex.api.models.ExternalLinks
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.WebView
import app.state.StateData

interface WebviewRepository {

    suspend fun getWebview(link: ResourceLink): StateData<WebView>

    /**
     * Takes a ResourceLinks key instead of a ready link, so the implementation has to resolve the
     * address before requesting.
     */
    suspend fun getWebview(links: ResourceLinks): StateData<WebView>

    suspend fun getWebviewFileFromAttachment(link: ResourceLink): StateData<WebView>

    suspend fun getExternalLinks(): StateData<ExternalLinks>

    suspend fun getWebviewFileFromAttachment(resource: AttachmentResource): StateData<WebView>

}
