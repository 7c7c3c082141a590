/*
 * Checks which string resource Failure picks for a StateData. A custom message beats a known API
 * error code, and a known code beats the HTTP status. An unknown code gives the common error, and
 * a network failure gives the no-network message.
 */
package com.calvomex.app.core.data.models.common

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.state.ResultStatus
import app.state.StateData
import com.calvomex.api.models.ApiError
import com.calvomex.api.models.ErrorCodes
import com.calvomex.api.models.ErrorResource
import com.calvomex.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FailureTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Builds an ApiError holding a single ErrorResource only when errorCode is given, then
     * resolves the chosen resource to text.
     */
    private fun message(code: Int, status: ResultStatus, errorCode: String? = null, custom: Int? = null): String {
        val error = errorCode?.let { ApiError(errors = arrayOf(ErrorResource(code = it))) }
        val failure = Failure(StateData<Unit>(code, status, null, error))
        // The return value is not used, so the custom message must be applied to failure itself
        // for the last assertion to hold.
        custom?.let { failure.withCustomErrorMessage(it) }
        return context.getString(failure.resourceMessage)
    }

    @Test
    fun theMessageFollowsItsPrecedence() {
        assertEquals(context.getString(R.string.genericError), message(500, ResultStatus.ERROR))
        assertEquals(context.getString(R.string.forbiddenError), message(403, ResultStatus.ERROR))
        assertEquals(context.getString(R.string.error_phone_number_invalid), message(403, ResultStatus.ERROR, ErrorCodes.PHONE_NUMBER_INVALID.value))
        assertEquals(context.getString(R.string.common_error), message(400, ResultStatus.ERROR, "A_NEW_CODE"))
        assertEquals(context.getString(R.string.app_name), message(400, ResultStatus.ERROR, ErrorCodes.PHONE_NUMBER_INVALID.value, R.string.app_name))
    }

    @Test
    fun aNetworkFailureShowsTheNoNetworkMessage() {
        assertEquals(context.getString(R.string.noNetworkError), message(StateData.unknownCode, ResultStatus.NETWORK_FAILURE))
    }
}
