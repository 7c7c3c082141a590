/*
 * Checks how fetchDataApi turns the outcome of a suspending call into a StateData. A returned
 * value, a returned error Response, and thrown HTTP, connectivity and parsing exceptions each map
 * to a status, a code, and either a parsed error body or none.
 */
package app.network.api

import app.state.ResultStatus
import app.state.StateData
import com.google.gson.JsonParseException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class FetchDataHelperTest {

    /**
     * Runs on Dispatchers.Unconfined inside runBlocking, so the action executes on the test thread
     * and the state is ready when fetch returns.
     */
    private fun <T> fetch(action: suspend () -> T?): StateData<T> = runBlocking { fetchDataApi(Dispatchers.Unconfined, action) }

    private fun errorResponse(code: Int, body: String): Response<Unit> =
        Response.error(code, body.toResponseBody("application/json".toMediaType()))

    @Test
    fun aResultIsASuccessWithCode200() {
        val state = fetch { "content" }
        assertEquals(ResultStatus.SUCCESS, state.status)
        assertEquals(200, state.code)
        assertEquals("content", state.data)
    }

    @Test
    fun anUnsuccessfulResponseBecomesAnErrorWithItsCodeAndParsedBody() {
        // The action returns an unsuccessful Response instead of throwing, and its JSON body is
        // read into the error's list of codes.
        val state = fetch { errorResponse(404, """{"status":"NOT_FOUND","errors":[{"code":"PHONE_NUMBER_INVALID"}]}""") }
        assertEquals(ResultStatus.ERROR, state.status)
        assertEquals(404, state.code)
        assertEquals("PHONE_NUMBER_INVALID", state.error?.errors?.single()?.code)
    }

    @Test
    fun code1020IsANetworkFailureAndAnUnreadableBodyGivesNoError() {
        val state = fetch<Unit> { throw HttpException(errorResponse(1020, "<html>")) }
        assertEquals(ResultStatus.NETWORK_FAILURE, state.status)
        assertEquals(1020, state.code)
        // The body is not JSON, so the state carries no error but still keeps code 1020.
        assertNull(state.error)
    }

    @Test
    fun connectivityAndParsingFailuresHaveNoCode() {
        val offline = fetch<Unit> { throw UnknownHostException("api") }
        assertEquals(ResultStatus.NETWORK_FAILURE, offline.status)
        assertEquals(StateData.unknownCode, offline.code)

        val unreadable = fetch<Unit> { throw JsonParseException("bad") }
        assertEquals(ResultStatus.ERROR, unreadable.status)
        assertEquals(StateData.unknownCode, unreadable.code)
    }
}
