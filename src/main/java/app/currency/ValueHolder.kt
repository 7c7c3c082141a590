/*
 * Pairs an immutable value with its own coroutine Semaphore holding ten permits.
 */
package app.currency

import kotlinx.coroutines.sync.Semaphore

class ValueHolder<T>(val value: T) {
    val pool: Semaphore = Semaphore(10)
}
