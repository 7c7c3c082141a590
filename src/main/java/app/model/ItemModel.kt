/*
 * Holds mutable display fields for a list item on top of f0_2; only subclasses or the companion
 * can construct it.
 */
package app.model

import b4.f0_2

open class ItemModel protected constructor() : f0_2(null, null, null, false, false, null) {
    var label: String? = null
    var subtitle: String? = null
    var enabled = false
    var description: String? = null
    var tags: List<String>? = null
    var isVisible = false
    var isSelected = false

    companion object
}
