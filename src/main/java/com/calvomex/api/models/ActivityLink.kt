/*
 * Sealed marker interface, so its implementations must be in this module and package.
 */
package com.calvomex.api.models

sealed interface ActivityLink
