/*
 * Builds the headers each API request carries from an ApiConfiguration plus the given locale,
 * adding bearer authorization only when an access token is present.
 */
package session

import okhttp3.Headers
import java.util.Locale

fun ApiConfiguration.buildHeaders(locale: Locale): Headers {
    val builder = Headers.Builder()

    builder.add("Content-Type", "application/json")
    builder.add("Api-Key", apiKey)
    builder.add("User-Agent", userAgent)
    builder.add("X-LANG", locale.toString())
    builder.add("X-MobileType", mobileType)
    builder.add("X-AppVersion", applicationVersion)
    builder.add("x-unity-breaking-change-api-version", apiVersion)

    // With a null access token the headers carry no Authorization entry at all.
    if (credentials.accessToken != null)
        builder.add("Authorization", "Bearer ${credentials.accessToken}")

    return builder.build()
}
