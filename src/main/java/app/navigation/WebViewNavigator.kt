/*
 * Handles a message display request by starting the web view activity on the given URL.
 */
package app.navigation

import android.content.Context
import com.calvomex.app.ui.webview.WebViewActivity
import app.navigation2.MessageNavigator

class WebViewNavigator : MessageNavigator {
    override fun showMessage(context: Context, url: String) {
        context.startActivity(WebViewActivity.createIntent(context, url))
    }
}
