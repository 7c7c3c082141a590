/*
 * Holds a payload of any type with its display title, description, optional icon and tag.
 */
package ui.components

data class CheckBoxItem<T>(
    val data: T,
    val title: String,
    val description: String,
    val icon: Int? = null,
    val tag: String? = null
)
