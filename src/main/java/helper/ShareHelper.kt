package helper

import android.content.Context
import app.core.extensions.openUrl

/** Opens a shared link (a freelancer's public page) outside the app. */
class ShareHelper {
    fun openUrl(context: Context, url: String) = context.openUrl(url)
}
