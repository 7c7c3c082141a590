/*
 * Builds organizer display strings: untrimmed space-joined full name, and initials from raw first
 * characters.
 */
package com.calvomex.app.core.data.models.extensions.freelancerevents

import com.calvomex.api.models.ActivityOrganizer

val ActivityOrganizer.initials get() = "${firstname.firstOrNull() ?: ""}${lastname.firstOrNull() ?: ""}"
val ActivityOrganizer.fullname get() = "$firstname $lastname"
