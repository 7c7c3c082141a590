/*
 * Holds a project card's description, its button title and whether that button is primary.
 */
package com.calvomex.app.core.data.models

import java.io.Serializable

data class ProjectCardViewState(
        val description: String,
        val buttonTitle: String,
        val isPrimaryButton: Boolean): Serializable
