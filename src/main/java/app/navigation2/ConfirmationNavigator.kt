/*
 * Contract for showing a confirmation text from a given activity.
 */
package app.navigation2

import androidx.appcompat.app.AppCompatActivity

interface ConfirmationNavigator {
    fun showConfirmation(activity: AppCompatActivity, text: String)
}
