package mail

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the user's mail app on a new message: `EmailLauncher.with(context).recipient(email).launch()`.
 */
object EmailLauncher {

    fun with(context: Context) = Builder(context)

    class Builder(private val context: Context) {
        private var recipient: String = ""

        fun recipient(email: String) = apply { recipient = email }

        /** Returns false when no app on the device takes a mailto intent. */
        fun launch(): Boolean = try {
            context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$recipient")))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
