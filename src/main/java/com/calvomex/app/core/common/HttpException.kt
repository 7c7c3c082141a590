/*
 * A plain exception with no message or cause, distinct from Retrofit's HttpException.
 */
package com.calvomex.app.core.common

class HttpException : Exception()
