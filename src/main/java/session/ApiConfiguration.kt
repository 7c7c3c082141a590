package session

/**
 * deviceId is the only var. credentials is an AuthTokens instance, so copy() shares it and token
 * changes show through every copy.
 */
data class ApiConfiguration(
    /**
     * The API base url to use
     */
    val baseUrl: String,
    /**
     * The API key to use
     */
    val apiKey: String,
    /**
     * The client Id of the application
     */
    val appClientId: String,
    /**
     * The user-agent to use
     */
    val userAgent: String,
    /**
     * The mobile type
     */
    val mobileType : String,
    /**
     * The full version of the application
     */
    val applicationVersion : String,
    /**
     * The API version to use
     */
    val apiVersion: String,
    /**
     * The authentication credentials containing the access token
     * and the refresh token
     */
    val credentials: AuthTokens,
    /**
     * The device identifier
     */
    var deviceId: String? = null
) {
    /**
     * The optional features this configuration turns on (freelancer sign-up is on).
     */
    val features: Features
        get() = Features(freelancerSignup = true)

    data class Features(val freelancerSignup: Boolean?)
}
