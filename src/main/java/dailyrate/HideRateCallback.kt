/*
 * Adapts a Boolean callback into a function object that forwards each checkbox change unchanged.
 */
package dailyrate

class HideRateCallback(
    private val updateHideDailyRate: (Boolean) -> Unit
) : (Boolean) -> Unit {
    fun onHideChanged (hide: Boolean) {
        updateHideDailyRate(hide)
    }

    override fun invoke(p1: Boolean) {
        this.onHideChanged(p1)
    }

}
