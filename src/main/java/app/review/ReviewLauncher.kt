/*
 * Contract for starting an in-app review, reporting failures as text.
 */
package app.review

import android.app.Activity

interface ReviewLauncher {
    fun launch(activity: Activity, onErrorMessage: (message: String) -> Unit)
}
