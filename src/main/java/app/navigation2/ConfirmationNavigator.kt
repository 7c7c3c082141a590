package app.navigation2

import androidx.appcompat.app.b_2

interface ConfirmationNavigator {
    /**
     * Shows text as a confirmation over the given activity.
     */
    fun showConfirmation(activity: b_2, text: String)
}
