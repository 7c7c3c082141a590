package app.network.api

import android.util.MalformedJsonException
import app.state.ResultStatus.ERROR
import app.state.ResultStatus.NETWORK_FAILURE
import app.state.ResultStatus.SUCCESS
import app.state.StateData
import com.google.gson.JsonParseException
import com.calvomex.api.models.ApiError
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.common.HttpException404
import com.calvomex.app.core.common.HttpException409
import com.calvomex.app.core.common.HttpException500
import com.calvomex.app.core.common.HttpException502
import com.calvomex.app.core.common.HttpException520
import java.io.EOFException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.HttpURLConnection.HTTP_BAD_GATEWAY
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_CONFLICT
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

// Status codes whose HttpException is not reported to the error log
val errorCodes = arrayOf(HTTP_BAD_REQUEST, HTTP_UNAUTHORIZED, HTTP_FORBIDDEN, 1020)

/**
 * Fetches data from an API using the provided suspending function.
 * Returns content, network failure, and/or api error response.
 *
 * Uses the specified dispatcher as worker thread dispatcher.
 *
 * Note `statusCode` will be [StateData.unknownCode] when the call failed without an HTTP error status
 */
suspend fun <T> fetchDataApi(
    dispatcher: CoroutineDispatcher,
    action: suspend () -> T?
): StateData<T> =
    withContext(dispatcher) {
        // Any Exception from action ends as a StateData rather than propagating. Only throwables
        // that are not Exceptions escape.
        try {
            val response = action()
            // A Response whose isSuccessful is false is rethrown so it follows the same status-code handling
            // below. Null and any other result count as success.
            if (response is Response<*> && !response.isSuccessful) {
                throw HttpException(response)
            } else {
                // Success always reports HTTP_OK, whatever status the result itself carried.
                StateData(HttpURLConnection.HTTP_OK, SUCCESS, response)
            }
        } catch (exception: Exception) {
            when (exception) {
                is MalformedJsonException, is JsonParseException, is EOFException -> {
                    // Unreadable or truncated bodies become a plain ERROR with unknownCode.
                    Timber.d(exception)
                    StateData(StateData.unknownCode, ERROR)
                }

                is UnknownHostException, is SocketTimeoutException, is ConnectException, is SSLHandshakeException, is SSLPeerUnverifiedException -> {
                    // Connectivity and TLS failures map to NETWORK_FAILURE so callers can tell
                    // them apart from API errors.
                    Timber.w(exception)
                    StateData(StateData.unknownCode, NETWORK_FAILURE)
                }

                is HttpException -> {
                    // Codes listed in errorCodes skip logging only. They still produce an error
                    // state below.
                    if (!errorCodes.contains(exception.code())) {
                        // For 404, 409, 500, 502 and 520 the exception is wrapped in a
                        // code-specific type when response() is non-null, and otherwise kept as is. This
                        // only changes what gets logged.
                        val e: HttpException = when (exception.code()) {
                            HTTP_NOT_FOUND -> {
                                exception.response()?.run { HttpException404(this) } ?: exception
                            }

                            HTTP_CONFLICT -> {
                                exception.response()?.run { HttpException409(this) } ?: exception
                            }

                            HTTP_INTERNAL_ERROR -> {
                                exception.response()?.run { HttpException500(this) } ?: exception
                            }

                            HTTP_BAD_GATEWAY -> {
                                exception.response()?.run { HttpException502(this) } ?: exception
                            }

                            520 -> {
                                exception.response()?.run { HttpException520(this) } ?: exception
                            }

                            else -> exception
                        }

                        Timber.e(e, "${e.response()}")
                    }

                    // 1020 reports NETWORK_FAILURE instead of ERROR. Both branches keep the status
                    // code and the parsed error body.
                    if (exception.code() == 1020) {
                        StateData(
                            exception.code(),
                            NETWORK_FAILURE,
                            null,
                            parseApiError(exception.response() as Response<T>)
                        )
                    } else {
                        StateData(
                            exception.code(),
                            ERROR,
                            null,
                            parseApiError(exception.response() as Response<T>)
                        )
                    }
                }

                is CancellationException -> {
                    Timber.w(exception)
                    StateData(StateData.unknownCode, ERROR)
                }

                else -> {
                    // Every other failure becomes ERROR with unknownCode.
                    Timber.d(exception)
                    StateData(StateData.unknownCode, ERROR)
                }
            }
        }
    }

/**
 * Maps this state to one holding an [EmptyResource], keeping its code, status and error.
 */
fun <T> StateData<Response<T>>.toEmptyResource(): StateData<EmptyResource> {
    // The payload is always an EmptyResource with no links, even on failure, so callers must check
    // status rather than data.
    return let {
        StateData(
            it.code,
            it.status,
            EmptyResource(arrayOf<ResourceLink>()),
            it.error
        )
    }
}

/**
 * Parses response error body into ApiError.
 * Returns null when there is no error body or it cannot be parsed.
 */
fun <T> parseApiError(response: Response<T>): ApiError? {
    // With no errorBody() there is no error body to parse.
    if (response.errorBody() == null) {
        return null
    }

    if (response.errorBody() != null) {
        // Date fields in the error body must match this exact pattern, with a literal T before the
        // time and Z after the milliseconds.
        val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create()
        val type = object : TypeToken<ApiError?>() {}.type

        // Kept in a local so the log line below can include it after a failed parse.
        val errorStr = response.errorBody()?.string()
        return try {
            gson.fromJson<ApiError>(errorStr, type)
        } catch (exception: Exception) {
            // A parse failure is logged and yields null instead of throwing.
            Timber.e(Exception(exception), "$response - ${errorStr?.let { it.take(1_000) }}")
            null
        }
    }
    return null
}
