/*
 * Two GET endpoints that fetch a WebView model and the ExternalLinks model, each from an address
 * passed via @Url.
 */
package network2

import com.calvomex.api.models.ExternalLinks
import com.calvomex.api.models.WebView
import retrofit2.http.GET
import retrofit2.http.Url

interface ExternalLinksApi {
    @GET
    suspend fun getWebView(@Url url: String): WebView

    @GET
    suspend fun getExternalLinks(@Url url: String): ExternalLinks
}
