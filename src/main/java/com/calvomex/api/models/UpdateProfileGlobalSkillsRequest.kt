/*
 * Wraps an array of label requests; the generated equals compares that array by reference, not by
 * its elements.
 */
package com.calvomex.api.models

data class UpdateProfileGlobalSkillsRequest(
    val globalSkills: Array<UpdateProfileGlobalSkillRequest>
): ApiRequest
