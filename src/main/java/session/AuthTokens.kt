package session

/**
 * Define authentication credentials
 */
class AuthTokens {
    /**
     * The current access token allowing access to api
     */
    var accessToken: String? = null
    /**
     * The refresh token may be used to request a new access token
     */
    var refreshToken: String? = null

    /**
     * Whether these credentials contain a non-blank refresh token
     */
    val hasRefreshToken: Boolean
        get() = !refreshToken.isNullOrBlank()

    /**
     * Clear the tokens
     */
    fun clear() {
        // Clearing both tokens makes hasRefreshToken false.
        accessToken = null
        refreshToken = null
    }

    /**
     * Save the credentials
     */
    fun saveTokens(accessToken: String, refreshToken: String) {
        this.accessToken = accessToken
        this.refreshToken = refreshToken
    }
}
