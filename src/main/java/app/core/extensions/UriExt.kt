/*
 * Copies a Uri's content into the app's external files directory under its provider-reported name,
 * returning the file or null.
 */
package app.core.extensions

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

fun Uri.copyUriToFile(context: Context): File? {

    // File.name strips any directory parts from the provider's name.
    val displayName = getDisplayName(context)?.let { File(it).name }
    val baseDir = "${context.getExternalFilesDir(null)}/"
    val targetPath = baseDir + displayName
    // Canonical paths reject a name such as ".." that would resolve outside baseDir.
    if (!File(targetPath).canonicalPath.startsWith(File(baseDir).canonicalPath + File.separator)) {
        return null
    }
    val stream = context.contentResolver.openInputStream(this)

    return stream?.copyToFile(
        targetPath
    )
}

fun Uri.getDisplayName(context: Context): String? {
    val projection = arrayOf(OpenableColumns.DISPLAY_NAME)
    val cursor = context.contentResolver.query(this, projection, null, null, null)

    return try {
        // Null when there is no cursor or no rows; finally closes the cursor even if the column
        // lookup throws.
        if (cursor != null && cursor.moveToFirst()) {
            val index = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
            cursor.getString(index)
        } else {
            null
        }
    } finally {
        cursor?.close()
    }
}
