package dailyreport.compose

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/**
 * The comment of a reported day, limited to [maxLength] characters.
 */
class DescriptionViewModel : ViewModel() {
    val maxLength = 200
    val description = mutableStateOf("")
    val isConfirmEnabled = mutableStateOf(false)
    val counterText get() = "${description.value.length}/$maxLength"

    fun setDescription(text: String) {
        description.value = text.take(maxLength)
        isConfirmEnabled.value = true
    }
}
