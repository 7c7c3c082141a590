/*
 * Request payload sending message content together with a freelancer's URL.
 */
package com.calvomex.api.models

data class ShareFreelancerRequest(
    val content: String,
    val freelancerUrl: String
) : ApiRequest
