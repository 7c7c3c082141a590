package app.messaging2

import android.os.Build
import com.calvomex.app.R
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import session.ApiConfiguration
import session.AuthTokens

object ApiConfigModule {
    /**
     * The one API configuration of the app. Its base URL, API key and client id are string
     * settings; the credentials start empty and are filled by the session.
     */
    val module = module {
        single {
            ApiConfiguration(
                baseUrl = androidContext().getString(R.string.unity_api_url),
                apiKey = androidContext().getString(R.string.api_key),
                appClientId = androidContext().getString(R.string.api_client_id),
                userAgent = "${androidContext().packageName}/2.43.0 (Android ${Build.VERSION.RELEASE})",
                mobileType = "ANDROID",
                applicationVersion = "2.43.0",
                apiVersion = "1",
                credentials = AuthTokens()
            )
        }
    }
}
