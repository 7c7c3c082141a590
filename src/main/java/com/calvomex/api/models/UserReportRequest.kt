/*
 * Request body carrying a free-text comment for a user report.
 */
package com.calvomex.api.models

data class UserReportRequest(
    val comment: String
): ApiRequest
