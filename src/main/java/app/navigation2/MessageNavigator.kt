/*
 * Contract for showing a text message from a given Context.
 */
package app.navigation2

import android.content.Context

interface MessageNavigator {
    fun showMessage(context: Context, text: String)
}
