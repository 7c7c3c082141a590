/*
 * Carries the email used to check for an existing freelancer signup workflow.
 */
package com.calvomex.api.models

data class CheckExistingFreelancerSignupWorkflowRequest(
    val email: String
) : ApiRequest
