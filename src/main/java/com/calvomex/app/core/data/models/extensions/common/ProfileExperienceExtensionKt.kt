/*
 * Reads an experience's links. The photo link may be null, while delete and update go through the
 * logging get, which never returns null.
 */
package com.calvomex.app.core.data.models.extensions.common

import com.calvomex.api.models.ProfileExperience
import com.calvomex.api.models.ResourceLinks

val ProfileExperience.linkCompanyPhoto
    get() = links.findResource(ResourceLinks.PHOTO)

val ProfileExperience.linkDeleteExperience
    get() = links.get(ResourceLinks.DELETE_PROFILE_EXPERIENCE)

val ProfileExperience.linkUpdateExperience
    get() = links.get(ResourceLinks.UPDATE_PROFILE_EXPERIENCE)
