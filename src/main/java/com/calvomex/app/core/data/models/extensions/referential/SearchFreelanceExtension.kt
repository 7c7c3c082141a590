/*
 * Builds display text for a freelance search result: a trimmed full name and two uppercase
 * initials.
 */
package com.calvomex.app.core.data.models.extensions.referential

import com.calvomex.api.models.SearchFreelance
import app.core.extensions.normalize
import app.core.extensions.firstLetter
import java.util.Locale

/**
 * Trimming removes the separator space when one name is blank, so a blank first name and "Doe"
 * give "Doe".
 */
val SearchFreelance.displayName get() = "$firstname $lastname".trimStart().trimEnd()
/**
 * Normalizes each name before taking its first letter. Locale.ROOT keeps the uppercasing the same
 * on every device locale.
 */
val SearchFreelance.initialsName get() = "${firstname.normalize().firstLetter().uppercase(Locale.ROOT)}${lastname.normalize().firstLetter().uppercase(Locale.ROOT)}"
