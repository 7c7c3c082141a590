/*
 * Exception carrying only the message passed in, with no cause attached.
 */
package com.calvomex.app.core.common

class MissingResourceLinkException(message: String): Exception(message)
