package app.core.extensions

/**
 * Falls back to "Android" when http.agent is unset.
 */
fun userAgent() : String = System.getProperty("http.agent") ?: "Android"
