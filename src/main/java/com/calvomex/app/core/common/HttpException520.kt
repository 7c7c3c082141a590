/*
 * Retrofit HttpException subtype; the response's own status is not validated against the name.
 */
package com.calvomex.app.core.common

import retrofit2.Response

class HttpException520(response: Response<*>) :
    retrofit2.HttpException(response)
