/*
 * An ApiRequest carrying one id string; it is the element type of
 * UpdateProfileFunctionalSkillsRequest's array.
 */
package com.calvomex.api.models

data class UpdateProfileFunctionalSkillRequest(
    val id: String
): ApiRequest
