package com.calvomex.api.models

import java.io.Serializable

/**
 * An object used in HATEOS implementation. It's a simple pointer to a remote REST resource.
 */
data class ResourceReference(
        /**
         * The URI of a remote REST resource.
         */
        val uri: String
): Serializable
