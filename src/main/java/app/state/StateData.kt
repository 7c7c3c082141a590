/*
 * Carries a result code, a status, and optional data and ApiError. Both flags test status alone,
 * and unknownCode exposes -1 for callers that have no real code.
 */
package app.state

import com.calvomex.api.models.ApiError

class StateData<out T>(
    val code: Int,
    val status: ResultStatus,
    val data: T? = null,
    val error: ApiError? = null
) {
    val isErrorStatus: Boolean
        get() = status == ResultStatus.ERROR

    val isSuccessStatus: Boolean
        get() = status == ResultStatus.SUCCESS

    companion object {
        private const val UNKNOWN_CODE = -1
        val unknownCode: Int
            get() = UNKNOWN_CODE
    }
}
