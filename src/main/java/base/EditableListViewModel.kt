package base

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import common.ui.base.ErrorHandlingViewModel

/**
 * Base of the screens editing a list of items: holds the items and tells the subclass when they
 * change.
 */
abstract class EditableListViewModel<T> : ErrorHandlingViewModel() {

    val items: MutableState<List<T>> = mutableStateOf(emptyList())

    fun setItems(list: List<T>) {
        items.value = list
        onItemsChanged()
    }

    open fun onItemsChanged() {}
}
