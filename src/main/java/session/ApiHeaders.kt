package session

import hn.u_2
import java.util.Locale

fun ApiConfiguration.buildHeaders(locale: Locale): u_2 {
    val builder = u_2.a_2()

    builder.a("Content-Type", "application/json")
    builder.a("Api-Key", apiKey)
    builder.a("User-Agent", userAgent)
    // Locale.toString() uses an underscore, e.g. fr_FR.
    builder.a("X-LANG", locale.toString())
    builder.a("X-MobileType", mobileType)
    builder.a("X-AppVersion", applicationVersion)
    builder.a("x-unity-breaking-change-api-version", apiVersion)

    // Authorization is sent only when an access token exists.
    if (credentials.accessToken != null)
        builder.a("Authorization", "Bearer ${credentials.accessToken}")

    return builder.f()
}
