package app.core.extensions

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/*
* Copy the file content to local file and return the new File.
* */
fun InputStream.copyToFile(path: String): File {
    val destinationFile = File(path)
    // Any existing file at path is overwritten. Only the output stream is closed here; the input
    // stays open.
    FileOutputStream(destinationFile).use { output ->
        this.copyTo(output)
    }
    return destinationFile
}
