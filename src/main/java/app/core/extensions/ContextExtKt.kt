/*
 * Context helpers for locale, clipboard, dp sizes, app version, colours, string lookup, night
 * mode, toasts and opening files or URLs. They also drive a download flow. downloadFile registers
 * the shared downloadCompleteReceiver and queues a DownloadManager request. When the completion
 * broadcast arrives, the receiver passes the download id to openDownloadedFile. That function
 * looks the download up and, on success, hands the local path to openFile. openFile launches a
 * viewer through FileProvider, and if that fails the caller falls back to a "download completed"
 * toast.
 */
package app.core.extensions

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.LocaleList
import android.app.LocaleManager
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import java.io.File
import java.util.Locale

import androidx.core.content.ContextCompat

import androidx.core.content.pm.PackageInfoCompat

import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.string as AppStrings

import timber.log.Timber

/**
 * Splits on "-" or "_", so "pt-BR" or "pt_BR" gives Locale("pt", "BR") and "en" gives
 * Locale("en"). A string with three parts, such as "zh_Hant_TW", is not split and the whole string
 * is passed as the language.
 */
@SuppressLint("NewApi")
fun Context.applyLocale(localeStr: String): Locale {
    // Split only by language and country, if they are both present
    val localePair = localeStr
        .replace("-", " ")
        .replace("_", " ")
        .split(" ")

    val locale = if (localePair.size == 2) {
        Locale(localePair[0], localePair[1])
    } else {
        Locale(localeStr)
    }

    Locale.setDefault(locale)

    // The per-app locale list is set through LocaleManager only from UPSIDE_DOWN_CAKE on; the
    // resource configuration below is updated on every API level.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        val lcm = getSystemService(Context.LOCALE_SERVICE) as LocaleManager
        lcm.applicationLocales = LocaleList(locale)
    }

    val config = Configuration()
    config.setLocale(locale)
    // Both the application context and this context are updated, so strings resolved through
    // either one use the new locale.
    applicationContext.resources.updateConfiguration(config, resources.displayMetrics)
    resources.updateConfiguration(config, resources.displayMetrics)

    return locale
}

fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("", text)
    clipboard.setPrimaryClip(clip)
}

/**
 * The result is truncated, not rounded: 10dp at density 2.625 gives 26.25 and returns 26.
 */
fun Context.dpToPx(dp: Float): Int {
    return (dp * resources.displayMetrics.density).toInt()
}

fun Context.dpToPxInt(dp: Int): Int {
    return (dp * resources.displayMetrics.density).toInt()
}

/**
 * A single top-level receiver instance, shared by every downloadFile call.
 */
val downloadCompleteReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Timber.i("onReceive file")
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
            Timber.i("DownloadManager.ACTION_DOWNLOAD_COMPLETE")
            // Falls back to 0 when the extra is missing, and the lookup then queries id 0.
            val downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
            openDownloadedFile(context, downloadID) // Open the file
        }
    }
}


fun downloadFile(context: AppCompatActivity, url: String, filename: String) {
    // Permissions are requested when read or write is missing. The download is then
    // not queued, so the caller must call again after the grant.
    if (!context.hasReadStoragePermission() || !context.hasWriteStoragePermission()) {
        context.requestStoragePermissions()
        return
    }

    val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    // Registered before the request is queued, so the completion broadcast for this download
    // cannot arrive before the receiver exists.
    ContextCompat.registerReceiver(
        context,
        downloadCompleteReceiver,
        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
        Context.RECEIVER_NOT_EXPORTED
    )

    // The filename is encoded first, so a name with spaces such as "my report.pdf" still yields
    // "pdf". A name with no extension yields no MIME type, and the request carries null.
    val extension: String = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(filename))
    val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    val uri = Uri.parse(url)
    val request = DownloadManager.Request(uri)
        .setTitle(filename)
        .setMimeType(mime)
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)

    Timber.i("Download manager is going to download : $filename")
    Toast.makeText(context, context.getString(AppStrings.download_started), Toast.LENGTH_SHORT).show()
    // The returned id is not stored; the receiver reads it back from the completion broadcast.
    manager.enqueue(request)
}

/**
 * Returns "versionName (versionCode)", for example "1.4.0 (27)". The long version code is narrowed
 * to Int.
 */
fun Context.getAppVersion(): String {
    val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, 0)
    }
    val version = PackageInfoCompat.getLongVersionCode(packageInfo).toInt()
    return "${packageInfo.versionName} ($version)"
}

/**
 * Alpha is masked off and the value is padded to six hex digits: 0xFF336699 gives "#336699",
 * 0xFF0000FF gives "#0000ff".
 */
fun Context.getAccentColorHex(useAccentColor: Boolean): String {
    return if (useAccentColor) {
        "#%06x".format(ContextCompat.getColor(this, AppAttributes.accent_color).and(0xFFFFFF))
    } else {
        "#%06x".format(ContextCompat.getColor(this, AppAttributes.default_color).and(0xFFFFFF))
    }
}

/**
 * Resolves a string resource by its name at run time. An unknown name gives id 0, and getString
 * then throws Resources.NotFoundException.
 */
fun Context.getStringByName(key: String): String {
    return getString(resources.getIdentifier(key, "string", packageName))
}

/**
 * Uses the first entry of the configuration's locale list, which is the user's top preference.
 */
fun Context.getCurrentLocale(): Locale {
    return resources.configuration.locales[0]
}

/**
 * Only the explicit night flag counts; undefined night mode reports false.
 */
fun Context.isDarkMode(): Boolean {
    val nightModeFlags: Int = this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
}

/**
 * A null filename becomes "file", which has no extension, so the request is queued without a MIME
 * type.
 */
fun AppCompatActivity.downloadFileWithDefault(url: String, filename: String?) {
    // Define a non-null default value
    val defaultFilename = "file"

    // Assign defaultFilename if filename is null
    val validFilename = filename ?: defaultFilename

    // Call downloadFile with the valid filename
    downloadFile(this, url, validFilename)
}



/**
 * Returns false instead of throwing, so openDownloadedFile can fall back to a toast. The
 * exceptions handled here include a path outside the FileProvider's configured roots and a device
 * with no app for the view intent.
 */
fun Context.openFile(path: String): Boolean {
    return try {
        val fileObj = File(path)
        val uri = FileProvider.getUriForFile(
            this,
            "$packageName.provider",
            fileObj
        )

        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            // Without this grant, the receiving app could not read the content URI built above.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(intent)
        true
    } catch (e: Exception) {
        // The failure is logged as a warning and does not reach the caller.
        Timber.w(
            Exception(
                "Can't find an app to open the file. Showing the download completed toast",
                e
            )
        )
        false
    }
}

fun openDownloadedFile(context: Context, downloadID: Long) {
    try {
        Timber.i("Trying to open the file previously downloaded")
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query().setFilterById(downloadID)
        val cursor = manager.query(query)
        // The cursor is closed by use on every path, including when an exception is thrown inside.
        cursor.use {

        // An unknown id gives an empty cursor, and nothing happens.
        if (cursor.moveToFirst()) {
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            val localUri: String? = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))

            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                Timber.i("DownloadManager.STATUS_SUCCESSFUL")
                // Only file-scheme local URIs are opened; any other scheme is skipped without a
                // toast.
                if (localUri != null && "file" == Uri.parse(localUri).scheme) {
                    Uri.parse(localUri).path?.let {
                        val fileOpened = context.openFile(it)
                        if (!fileOpened) {
                            // If the file couldn't be opened, show the download complete toast
                            Toast.makeText(context, context.getString(AppStrings.download_completed), Toast.LENGTH_SHORT).show()
                        } else {
                            Timber.i("Opening file")
                        }
                    }
                }
            } else {
                Timber.i("Wrong status DownloadManager : $status")
            }
        }
        }
    } catch (e: Exception) {
        // Errors such as a missing column (getColumnIndex returns -1) end up here and are only
        // logged.
        Timber.w(Exception("Can't open file", e))
    }
}


/**
 * Set newTask when calling from a non-Activity context, which needs FLAG_ACTIVITY_NEW_TASK to
 * start an activity. No exception is caught, so a URL with no handling app throws to the caller.
 */
fun Context.openUrl(url: String, newTask: Boolean = false) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    if (newTask) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
