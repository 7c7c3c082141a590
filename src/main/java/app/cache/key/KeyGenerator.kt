package app.cache.key

import coil.key.Keyer
import coil.request.Options

/**
 * A Coil [Keyer] whose key is always made: the memory-cache key of [data] for the request's [Options].
 */
interface KeyGenerator<T : Any> : Keyer<T> {

    fun createKey(data: T, contextProvider: Options): String

    override fun key(data: T, options: Options): String = createKey(data, options)
}
