package email

import android.content.Context
import android.os.Build
import com.calvomex.app.R

/**
 * Builds the body of the contact mail, with what support needs to know about the app and device.
 */
class EmailService {
    fun buildMailto(context: Context, appVersion: String): String =
        context.getString(R.string.mail_contact_body, appVersion, Build.MODEL, Build.VERSION.RELEASE)
}
