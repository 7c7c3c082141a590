/*
 * Turns each global skill resource into an update request holding only its label, keeping order
 * and size.
 */
package com.calvomex.app.core.data.models.extensions.profile

import com.calvomex.api.models.ProfileGlobalSkillResource
import com.calvomex.api.models.UpdateProfileGlobalSkillRequest

fun Array<ProfileGlobalSkillResource>.toRequestArray() = map {
    UpdateProfileGlobalSkillRequest(
        label = it.label
    )
}.toTypedArray()
