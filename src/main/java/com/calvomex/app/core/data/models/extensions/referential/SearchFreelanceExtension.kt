package com.calvomex.app.core.data.models.extensions.referential

import com.calvomex.api.models.SearchFreelance
import app.core.extensions.normalize
import java.util.Locale

/**
 * Trimmed so a blank first or last name leaves no stray space.
 */
val SearchFreelance.displayName get() = "$firstname $lastname".trimStart().trimEnd()
val SearchFreelance.initialsName get() = "${firstname.normalize().uppercase(Locale.ROOT)}${lastname.normalize().uppercase(Locale.ROOT)}"
