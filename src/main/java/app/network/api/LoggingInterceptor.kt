package app.network.api

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

/** Logs api requests and responses. */
class LoggingInterceptor : Interceptor {

    /**
     * As an application interceptor it sees the call once, with the final response after any
     * authenticator retry.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Timber.i("Request ${request.method} ${request.url}")

        val response = chain.proceed(request)
        val responseMessage = "Response ${response.code} ${request.url}"
        // 200 and 204, and every other code, including 201, go to Timber.i.
        when (response.code) {
            200, 204 -> Timber.i(responseMessage)
            else -> Timber.i(responseMessage)
        }

        return response
    }
}
