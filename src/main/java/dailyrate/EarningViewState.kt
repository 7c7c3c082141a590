/*
 * Holds whether a message is shown and its label, both off and empty by default.
 */
package dailyrate

data class EarningViewState(
    val showMessage: Boolean = false,
    val label: String = ""
)
