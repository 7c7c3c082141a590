/*
 * Turns each language resource into a request holding its code, name and level, keeping order and
 * size.
 */
package com.calvomex.app.core.data.models.extensions.profile

import com.calvomex.api.models.LanguageAndLevelRequest
import com.calvomex.api.models.LanguageResource

fun Array<LanguageResource>.toRequestArray() = map {
    LanguageAndLevelRequest(
        code = it.code,
        name = it.name,
        level = it.level
    )
}.toTypedArray()
