/*
 * Base for bottom sheet dialogs that open fully expanded and cannot be dragged. Subclasses hold a
 * view binding of type T and call initBottomSheetBehavior on the sheet view, after which behavior
 * is available.
 */
package com.calvomex.common.ui.base

import android.view.View
import app.core.extensions.toPixels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class FullBottomSheetDialogFragment<T> : BottomSheetDialogFragment() {
    private var _binding: T? = null
    var binding: T
        get() = _binding!!
        set(b) {
            _binding = b
        }

    /**
     * Set only by initBottomSheetBehavior; reading it earlier throws.
     */
    lateinit var behavior: BottomSheetBehavior<View>

    fun initBottomSheetBehavior(view: View) {
        behavior = BottomSheetBehavior.from(view).apply {
            disableShapeAnimations()
            expandedOffset = view.toPixels(24)
            isDraggable = false
            isHideable = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
