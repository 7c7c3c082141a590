/*
 * An ApiRequest carrying one label string; it is the element type of
 * UpdateProfileGlobalSkillsRequest's array.
 */
package com.calvomex.api.models

data class UpdateProfileGlobalSkillRequest(
    val label: String
): ApiRequest
