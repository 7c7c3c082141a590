/*
 * Work experience sent as an ApiRequest; id, endDate and companyId default to null, but nullable
 * tags and location have no default.
 */
package com.calvomex.api.models

import java.util.Date

data class ExperienceRequest (
  val id: String? = null,
  val title: String,
  val startDate: Date,
  val description: String,
  val currentJob: Boolean,
  val endDate: Date? = null,
  val company: String,
  val companyId: String? = null,
  val area: ActivityArea,
  val asFreelancer: Boolean,
  val tags: List<String>?,
  val location: LocationRequest?
) : ApiRequest
