/*
 * Returns a file's size in bytes, KiB or MiB (base 1024); a missing file gives 0.
 */
package app.core.extensions

import java.io.File

fun File.getSizeBytes(): Double {
    return if (!this.exists()) 0.0 else this.length().toDouble()
}

fun File.getSizeKb(): Double {
    return this.getSizeBytes() / 1024
}

fun File.getSizeMb(): Double {
    return this.getSizeKb() / 1024
}
