package app.cache.key

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.request.Options

class UriKeyGenerator : KeyGenerator<Uri> {

    override fun createKey(data: Uri, contextProvider: Options): String {
        // Resource URIs resolve differently depending on the current configuration.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Coil's Configuration.nightMode is internal: the same mask, written out.
            "$data-${contextProvider.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            // Other schemes are keyed by the URI string alone, whatever the configuration.
            data.toString()
        }
    }
}
