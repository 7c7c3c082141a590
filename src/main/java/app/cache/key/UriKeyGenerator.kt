package app.cache.key

import android.content.ContentResolver
import android.net.Uri
import c6.l_2
import h6.i_2

class UriKeyGenerator : KeyGenerator<Uri> {

    override fun createKey(data: Uri, contextProvider: l_2): String {
        // Resource URIs resolve differently depending on the current configuration.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${i_2.k(contextProvider.g().resources.configuration)}"
        } else {
            // Other schemes are keyed by the URI string alone, whatever the configuration.
            data.toString()
        }
    }
}
