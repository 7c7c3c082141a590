/*
 * Makes each implementing resource Serializable and requires it to expose its links array.
 */
package com.calvomex.api.models

import java.io.Serializable

interface ApiResource: Serializable {
    val links: Array<ResourceLink>
}
