package app.errors

/**
 * Extends Throwable directly, so handlers that catch only Exception never catch it.
 */
class AppException(s: String) : Throwable(s)
