/*
 * Marks whether a request comes from SIGNUP or EDITION; value strings equal the constant names.
 */
package com.calvomex.api.models

enum class RequestOrigin(val value: kotlin.String) {
    _UNHANDLED("_UNHANDLED"), 
    SIGNUP("SIGNUP"), 
    EDITION("EDITION");
}
