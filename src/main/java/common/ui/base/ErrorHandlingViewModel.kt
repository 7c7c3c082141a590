/*
 * Minimal view model base exposing only failure and error-message LiveData for subclasses to post
 * and screens to observe.
 */
package common.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calvomex.app.core.data.models.common.Failure

open class ErrorHandlingViewModel : ViewModel() {
    val failure = MutableLiveData<Failure>()
    val errorMessage = MutableLiveData<String>()
}
