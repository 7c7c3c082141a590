/*
 * Holds a price, zero by default, and a flag to hide the daily rate.
 */
package dailyrate

data class PriceViewState(
    val price: Int = 0,
    val hideDailyRate: Boolean = false
)
