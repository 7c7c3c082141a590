/*
 * Base for bottom sheet dialogs that start expanded yet can be dragged and hidden. Unlike the full
 * variant, it sets no expanded offset, so the behavior's own default applies.
 */
package com.calvomex.common.ui.base

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class SmallBottomSheetDialogFragment<T> : BottomSheetDialogFragment() {
    private var _binding: T? = null
    var binding: T
        get() = _binding!!
        set(b) {
            _binding = b
        }

    lateinit var behavior: BottomSheetBehavior<View>

    fun initBottomSheetBehavior(view: View) {
        behavior = BottomSheetBehavior.from(view).apply {
            disableShapeAnimations()
            isDraggable = true
            isHideable = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Clearing the binding here keeps the fragment from holding views after they are destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
