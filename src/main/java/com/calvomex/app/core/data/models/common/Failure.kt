/*
 * Turns a StateData result into a string resource id for an error message. Status, code and API
 * error are initialized from the state when constructed. resourceMessage then returns the
 * no-network message for NETWORK_FAILURE and otherwise errorMessage. The with setters override
 * either choice and take effect on the next read.
 */
package com.calvomex.app.core.data.models.common

import androidx.annotation.StringRes

import com.calvomex.api.models.ApiError
import com.calvomex.api.models.ErrorCodes
import com.calvomex.app.core.data.models.extensions.common.resourceString

import java.net.HttpURLConnection

import com.calvomex.app.R.string as AppStrings

import app.state.ResultStatus
import app.state.StateData

class Failure(stateData: StateData<*>) {

    private var customResourceErrorMessage: Int? = null
    private var customResourceNoNetworkMessage: Int = AppStrings.noNetworkError

    var status: ResultStatus = stateData.status

    var statusCode: Int = stateData.code

    var apiError: ApiError? = stateData.error

    /**
     * Precedence, lowest to highest: generic, forbidden for HTTP 403, the first API error's
     * resource, then any custom message.
     */
    private val errorMessage: Int
        get() {
            var resource = AppStrings.genericError
            if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                resource = AppStrings.forbiddenError
            }
            apiError?.errors?.firstOrNull()?.let {
                resource = it.resourceString
            }
            return customResourceErrorMessage?.let {
                it

            } ?: resource
        }

    /**
     * False when there is no API error or error list.
     */
    fun containsError(errorValue: ErrorCodes): Boolean {
        return apiError?.errors?.any {
            it.code == errorValue.value
        } ?: false
    }

    val resourceMessage: Int
        get() = when(status) {
            ResultStatus.NETWORK_FAILURE -> customResourceNoNetworkMessage
            else -> errorMessage
        }

    fun withCustomErrorMessage(@StringRes message: Int) {
        customResourceErrorMessage = message
    }

    fun withCustomNoNetworkMessage(message: Int) {
        customResourceNoNetworkMessage = message
    }
}
