/*
 * Builds a cache key from a file's path, optionally adding its last-modified time so that an
 * edited file gets a new key.
 */
package app.cache.key

import coil.request.Options
import java.io.File

class FileKeyGenerator(private val useLastModified: Boolean) : KeyGenerator<File> {

    override fun createKey(data: File, contextProvider: Options): String {
        if (useLastModified) {
            return "${data.path}:${data.lastModified()}"
        } else {
            return data.path
        }
    }
}
